/*
 * Screen where the user picks the text colors for minus and plus money entries, shown on two
 * preview rows of four TextViews each. onCreate reads the saved colors from default
 * SharedPreferences and paints the rows, then wires three buttons to MinusColorClick,
 * PlusColorClick and ResetColorClick, each built with this activity. onColorPicked receives a
 * chosen color, uses selectedType to decide which row and key it belongs to, saves it and repaints
 * that row. A MoneyDao is opened in onCreate and closed in onDestroy.
 */
package kr.zenrevio.moneySave.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;
import kr.zenrevio.moneySave.database.MoneyDao;

public class MoneyColor extends Activity implements ColorSelectListener {
	
	Resources resources = null;
	
	private MoneyDao dbManager = null;
	
	SharedPreferences prefs = null;
	
	private Button minusColorButton = null;
	private Button plusColorButton = null;
	private Button initColorButton = null;
	TextView minusDateView = null;
	TextView minusTypeView = null;
	TextView minusDescView = null;
	TextView minusAmountView = null;
	TextView plusDateView = null;
	TextView plusTypeView = null;
	TextView plusDescView = null;
	TextView plusAmountView = null;
	
	// 1: minus color is being picked, otherwise plus color
	int selectedType = 1;

	@Override
	public final void onColorPicked(int color) {
		// For example, with selectedType 1 the color goes under money_minus_color and repaints the
		// four minus views; any other value goes to the plus key and views.
		SharedPreferences.Editor editor = prefs.edit();
		if(1 == selectedType) {
			editor.putInt("money_minus_color", color);
			minusDateView.setTextColor(color);
			minusTypeView.setTextColor(color);
			minusDescView.setTextColor(color);
			minusAmountView.setTextColor(color);
		} else {
			editor.putInt("money_plus_color", color);
			plusDateView.setTextColor(color);
			plusTypeView.setTextColor(color);
			plusDescView.setTextColor(color);
			plusAmountView.setTextColor(color);
		}
		// commit writes synchronously on the calling thread and returns whether it succeeded, so
		// the color is stored before the toast appears.
		editor.commit();
		
		MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_money_select_color));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_color);
		
        // resources and prefs must be set here before onColorPicked or onResume can use them.
        resources = getResources();
        dbManager = new MoneyDao(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(prefs, this, this);
        
        minusColorButton = (Button)findViewById(R.id.btn_money_minus_color);
        plusColorButton = (Button)findViewById(R.id.btn_money_plus_color);
        initColorButton = (Button)findViewById(R.id.btn_money_init_color);
        minusDateView = (TextView)findViewById(R.id.dt);
        minusTypeView = (TextView)findViewById(R.id.gubun_nm);
        minusDescView = (TextView)findViewById(R.id.dscpt);
        minusAmountView = (TextView)findViewById(R.id.money);
        plusDateView = (TextView)findViewById(R.id.dt2);
        plusTypeView = (TextView)findViewById(R.id.gubun_nm2);
        plusDescView = (TextView)findViewById(R.id.dscpt2);
        plusAmountView = (TextView)findViewById(R.id.money2);
        
        minusDateView.setText(MoneySaveUtils.formatCurrentDate("MM-dd"));
        plusDateView.setText(MoneySaveUtils.formatCurrentDate("MM-dd"));
        
        // These keys must match the ones onColorPicked writes; Color.LTGRAY is used until a color
        // has been saved.
        int minusColor = prefs.getInt("money_minus_color", Color.LTGRAY);
        int plusColor = prefs.getInt("money_plus_color", Color.LTGRAY);
        minusDateView.setTextColor(minusColor);
        minusTypeView.setTextColor(minusColor);
        minusDescView.setTextColor(minusColor);
        minusAmountView.setTextColor(minusColor);
        plusDateView.setTextColor(plusColor);
        plusTypeView.setTextColor(plusColor);
        plusDescView.setTextColor(plusColor);
        plusAmountView.setTextColor(plusColor);
        
        // Each click handler is built with this activity so it can reach the fields and views set
        // above.
        minusColorButton.setOnClickListener(new MinusColorClick(this));
        plusColorButton.setOnClickListener(new PlusColorClick(this));
        initColorButton.setOnClickListener(new ResetColorClick(this));
	}
	
	@Override
	protected void onDestroy() {
		// The null check skips close2 if the dao was never created, and clearing the field drops
		// the reference once it is closed.
		if(dbManager != null) {
			dbManager.close2();
			dbManager = null;
		}
		
		super.onDestroy();
		// Ads are cleared after super.onDestroy has run.
		AdManager.clearAds(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // Orientation is re-applied from prefs on every resume, not only at creation.
        MoneySaveUtils.applyOrientation(this, prefs);
	}
}

/*
 * A form that adds a new category or renames an existing one, depending on the "isAdd" extra, for
 * the kind given by "type". onCreate reads the extras the list screen sends, picks the label texts
 * and, when renaming, prefills the current name. saveGubun checks the typed name and writes it
 * through MoneyDao. On success it returns RESULT_OK and closes the screen.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;

public class GubunMod extends Activity {
	Resources resources = null;
	
	MoneyDao dbHelper = null;
	
	private SharedPreferences prefs = null;
	
	private TextView infoText = null;
	private TextView labelText = null;
	
	EditText nameEdit = null;
	
	private Button okButton = null;
	private Button cancelButton = null;
	
	String type = "M";
	/**
	 * A boxed Boolean, unboxed with booleanValue() in saveGubun.
	 */
	Boolean isAdd = true;
	/**
	 * Stays -1 when no "iGubun" extra is sent, as on the add path.
	 */
	int gubunId = 0;
	String originalName = "";
	int listCount = 0;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gubun_mod);
        
        resources = getResources();
        dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Ads
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);
		
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Only an empty string is replaced. "P" selects the second info text, and any other value,
        // including null, selects the first.
        if ("".equals(type)) {
        	type = "M";
        }
        isAdd = intent.getBooleanExtra("isAdd", true);
        gubunId = intent.getIntExtra("iGubun", -1);
        originalName = intent.getStringExtra("sGubunNm");
        listCount = intent.getIntExtra("iListCnt", 0);
        
        infoText = (TextView) findViewById(R.id.tv_gubun_mod_info);
        labelText = (TextView) findViewById(R.id.tv_gubun_nm);
        nameEdit = (EditText) findViewById(R.id.et_gubun_nm);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        
        if ("P".equals(type)) {
        	infoText.setText(resources.getString(R.string.lbl_gubun2_mod_info));
        } else {
        	infoText.setText(resources.getString(R.string.lbl_gubun_mod_info));
        }
        
        labelText.setText(resources.getString(R.string.lbl_gubun_nm) + " : ");
        
        if (isAdd) {
        	okButton.setText(resources.getString(R.string.btn_add_gubun));
        } else {
        	okButton.setText(resources.getString(R.string.btn_mod_gubun));
        	
        	// Only the rename path prefills the field, so edits start from the current name.
        	nameEdit.setText(originalName);
        }
        
        okButton.setOnClickListener(new GubunModRefreshListener(this));
        cancelButton.setOnClickListener(new GubunModFinishListener(this));
    }
    
    @Override
    protected void onDestroy() {
    	if (dbHelper != null) {
	        dbHelper.close2();
	        dbHelper = null;
    	}
        super.onDestroy();

        AdManager.clearAds(this);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MoneySaveUtils.applyOrientation(this, prefs);
    }
    
    // 입력값 검사 후 구분 추가 또는 수정
    static void saveGubun(GubunMod mod) {
    	String name = mod.nameEdit.getText().toString();
    	// Only plain spaces are removed for this test, so a name of three spaces counts as blank.
    	if ("".equals(name.replaceAll(" ", ""))) {
    		MoneySaveUtils.showToast(mod.getApplicationContext(), mod.resources.getString(R.string.msg_fail_required_gubun));
    	} else if (20 < MoneySaveUtils.getEucKrByteLength(name)) {
    		MoneySaveUtils.showToast(mod.getApplicationContext(),
    				mod.resources.getString(R.string.msg_fail_over_length_gubun).replaceAll("#length#", Integer.toString(10))
    				.replaceAll("#length2#", Integer.toString(20)), Toast.LENGTH_LONG);
    	} else if (1L > (mod.isAdd.booleanValue() ? mod.dbHelper.insertGubun(mod.type, name, mod.listCount + 1) : mod.dbHelper.renameCategory(mod.type, mod.resources, mod.gubunId, name, mod.originalName))) {
    		MoneySaveUtils.showToast(mod.getApplicationContext(), name + " " + mod.resources.getString(R.string.msg_fail_exist_gubun));
    	} else {
    		mod.setResult(RESULT_OK, new Intent());
    		mod.finish();
    	}
    }
}

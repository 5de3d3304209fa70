/*
 * Screen for setting the app password. onCreate fills both the password field and the confirmation
 * field with the stored value that MoneySaveUtils.decodePassword reads from default
 * SharedPreferences. The OK and cancel buttons go to PasswordSaveClick and PasswordCancelClick,
 * each built with this activity so they can read the two fields.
 */
package kr.zenrevio.moneySave.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class Password extends Activity {

	Resources resources = null;
	SharedPreferences prefs = null;
	
	EditText passwordEdit = null;
	EditText confirmEdit = null;
	private Button okButton = null;
	private Button cancelButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);
		
		resources = getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(prefs, this, this);
        
        passwordEdit = (EditText)findViewById(R.id.et_password1);
        confirmEdit = (EditText)findViewById(R.id.et_password2);
        okButton = (Button)findViewById(R.id.btn_ok); 
        cancelButton = (Button)findViewById(R.id.btn_cancel); 
        
        // If decoding throws, the error is only logged and the screen still opens; a failure on
        // the second call leaves only the first field filled.
        try {
        	passwordEdit.setText(MoneySaveUtils.decodePassword(prefs));
        	confirmEdit.setText(MoneySaveUtils.decodePassword(prefs));
        } catch(Exception e) {
        	Log.e("error", e.toString());
		}
        
    	okButton.setOnClickListener(new PasswordSaveClick(this));
    	cancelButton.setOnClickListener(new PasswordCancelClick(this));
	}
	
	@Override
	protected void onDestroy() {		
		// This screen opens no MoneyDao, so onDestroy only has the ads to clear.
		super.onDestroy();
		AdManager.clearAds(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // prefs was set in onCreate, which always runs before onResume.
        MoneySaveUtils.applyOrientation(this, prefs);
	}
}

/*
 * Settings subscreen that only shows the preferences in settings2 inside the shared settings
 * layout; it attaches no click listeners, so its entries behave as the XML defines them.
 */
package kr.zenrevio.moneySave.setting;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource2 extends PreferenceActivity {
	
	private Resources resources = null;
	private SharedPreferences prefs = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        resources = getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        addPreferencesFromResource(R.xml.settings2);
        setContentView(R.layout.settings);
        
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(prefs, this, this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.clearAds(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
        // prefs was set in onCreate, which always runs before onResume in the activity lifecycle.
        MoneySaveUtils.applyOrientation(this, prefs);
	}
}

/*
 * Settings subscreen loaded from settings1 with two entries, manual and qa, whose clicks go to
 * OpenBlogLinkListener and OpenCafeLinkListener, each built with this activity. It shares the
 * settings layout and the same ad setup, teardown and orientation handling as the other settings
 * screens.
 */
package kr.zenrevio.moneySave.setting;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource1 extends PreferenceActivity {

	private Resources resources = null;
	private SharedPreferences prefs = null;
	
    private PreferenceScreen manualScreen = null;
    private PreferenceScreen qaScreen = null;

	Preference.OnPreferenceClickListener manualListener = new OpenBlogLinkListener(this);
	Preference.OnPreferenceClickListener qaListener = new OpenCafeLinkListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        resources = getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        addPreferencesFromResource(R.xml.settings1);
        // The custom settings layout must contain a ListView with the id android.R.id.list for the
        // preferences from settings1 to show.
        setContentView(R.layout.settings);
        
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(prefs, this, this);
        
        // The cast throws ClassCastException if the manual or qa key names a preference type other
        // than PreferenceScreen.
        manualScreen = (PreferenceScreen)this.findPreference("manual");
        manualScreen.setOnPreferenceClickListener(manualListener);
        qaScreen = (PreferenceScreen)this.findPreference("qa");
        qaScreen.setOnPreferenceClickListener(qaListener);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.clearAds(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
        MoneySaveUtils.applyOrientation(this, prefs);
	}
}

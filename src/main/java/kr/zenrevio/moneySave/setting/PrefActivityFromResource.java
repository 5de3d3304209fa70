/*
 * Main settings screen built from the settings XML, with nine entries keyed category1 to
 * category9. onCreate looks up each entry and attaches its own OpenPrefActivityNListener, created
 * with this activity when the object is built. onDestroy marks the data as changed and makes Tab
 * reselect its current tab before tearing down ads.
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
import kr.zenrevio.moneySave.Tab;

public class PrefActivityFromResource extends PreferenceActivity {
	
	private Resources resources = null;
	private SharedPreferences prefs = null;
	
    private PreferenceScreen category1Screen = null;
    private PreferenceScreen category2Screen = null;
    private PreferenceScreen category3Screen = null;
    private PreferenceScreen category4Screen = null;
    private PreferenceScreen category5Screen = null;
    private PreferenceScreen category6Screen = null;
    private PreferenceScreen category7Screen = null;
    private PreferenceScreen category8Screen = null;
    private PreferenceScreen category9Screen = null;
    
	/**
	 * Each listener number matches the key number it is attached to in onCreate.
	 */
	Preference.OnPreferenceClickListener category1Listener = new OpenPrefActivity1Listener(this);
	Preference.OnPreferenceClickListener category2Listener = new OpenPrefActivity2Listener(this);
	Preference.OnPreferenceClickListener category3Listener = new OpenPrefActivity3Listener(this);
	Preference.OnPreferenceClickListener category4Listener = new OpenPrefActivity4Listener(this);
	Preference.OnPreferenceClickListener category5Listener = new OpenPrefActivity5Listener(this);
	Preference.OnPreferenceClickListener category6Listener = new OpenPrefActivity6Listener(this);
	Preference.OnPreferenceClickListener category7Listener = new OpenPrefActivity7Listener(this);
	Preference.OnPreferenceClickListener category8Listener = new OpenPrefActivity8Listener(this);
	Preference.OnPreferenceClickListener category9Listener = new OpenPrefActivity9Listener(this);

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        resources = getResources();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        addPreferencesFromResource(R.xml.settings);
        // The custom settings layout must contain a ListView with the id android.R.id.list, or
        // PreferenceActivity has nowhere to show the preferences.
        setContentView(R.layout.settings);
        
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(prefs, this, this);
       
        // findPreference returns null for a key missing from the XML, and the listener call on the
        // next line would then throw NullPointerException.
        category1Screen = (PreferenceScreen)this.findPreference("category1");
        category1Screen.setOnPreferenceClickListener(category1Listener);
        category2Screen = (PreferenceScreen)this.findPreference("category2");
        category2Screen.setOnPreferenceClickListener(category2Listener);
        category3Screen = (PreferenceScreen)this.findPreference("category3");
        category3Screen.setOnPreferenceClickListener(category3Listener);
        category4Screen = (PreferenceScreen)this.findPreference("category4");
        category4Screen.setOnPreferenceClickListener(category4Listener);
        category5Screen = (PreferenceScreen)this.findPreference("category5");
        category5Screen.setOnPreferenceClickListener(category5Listener);
        category6Screen = (PreferenceScreen)this.findPreference("category6");
        category6Screen.setOnPreferenceClickListener(category6Listener);
        category7Screen = (PreferenceScreen)this.findPreference("category7");
        category7Screen.setOnPreferenceClickListener(category7Listener);
        category8Screen = (PreferenceScreen)this.findPreference("category8");
        category8Screen.setOnPreferenceClickListener(category8Listener);
        category9Screen = (PreferenceScreen)this.findPreference("category9");
        category9Screen.setOnPreferenceClickListener(category9Listener);
    }
    
    @Override
    protected void onDestroy() {
        // Both the data mark and the tab switch run before super.onDestroy.
        MoneySaveUtils.markDataChanged();
        int currentTab = Tab.getCurrentTab();
        // Switching to tab 4 and back makes Tab change tabs even when the user returns to the same
        // one; for example, from tab 2 it goes to 4 and then back to 2. If tab 4 is already
        // current, nothing is switched.
        if(4 != currentTab){
        	Tab.setCurrentTab(4);
        	Tab.setCurrentTab(currentTab);
        }
     
        super.onDestroy();
        // Ads are cleared after super.onDestroy has run.
        AdManager.clearAds(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
        MoneySaveUtils.applyOrientation(this, prefs);
	}
}

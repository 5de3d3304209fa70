/*
 * Builds a settings screen from R.xml.settings8 with three entries, gubun, gubun2 and card, each a
 * PreferenceScreen that gets a click listener in onCreate. The screen writes no summaries. Ads are
 * set up after setContentView and cleared in onDestroy, and the stored orientation is re-applied
 * on each resume.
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

public class PrefActivityFromResource8 extends PreferenceActivity {
  private Resources resources = null;
  private SharedPreferences prefs = null;

  private PreferenceScreen gubunPref = null;
  private PreferenceScreen gubun2Pref = null;
  private PreferenceScreen cardPref = null;

  /**
   * The listeners are created during field initialization with this activity, before onCreate sets
   * any field.
   */
  Preference.OnPreferenceClickListener gubunListener = new OpenGubunMClick(this);
  Preference.OnPreferenceClickListener gubun2Listener = new OpenGubunPClick(this);
  Preference.OnPreferenceClickListener cardListener = new OpenCardListClick(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resources = this.getResources();
    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    addPreferencesFromResource(R.xml.settings8);
    this.setContentView(R.layout.settings);

    AdManager.setupAdLayout(this);
    AdManager.checkAndLoad(prefs, this, this);

    gubunPref = (PreferenceScreen) findPreference("gubun");
    gubunPref.setOnPreferenceClickListener(gubunListener);
    gubun2Pref = (PreferenceScreen) findPreference("gubun2");
    gubun2Pref.setOnPreferenceClickListener(gubun2Listener);
    cardPref = (PreferenceScreen) findPreference("card");
    cardPref.setOnPreferenceClickListener(cardListener);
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

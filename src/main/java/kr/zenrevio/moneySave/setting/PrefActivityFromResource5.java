/*
 * Builds the security settings screen from R.xml.settings5, where a use-password checkbox governs
 * a password entry and a vibration time list. onCreate attaches the listeners, enables both
 * dependents only when the checkbox is checked, and writes their summaries. The password summary
 * shows only whether a password is stored. It is rewritten when a request with code 2 returns
 * RESULT_OK.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource5 extends PreferenceActivity {
  private Resources resources = null;
  private SharedPreferences prefs = null;

  private CheckBoxPreference usePasswordPref = null;
  /**
   * Package-visible along with vibeTimePref, so the listener classes in this package can reach
   * both.
   */
  PreferenceScreen passwordPref = null;
  ListPreference vibeTimePref = null;

  /**
   * Built during field initialization with this activity, before onCreate sets resources, prefs or
   * the preference fields.
   */
  Preference.OnPreferenceChangeListener usePasswordListener = new TwoPrefEnableListener(this);
  Preference.OnPreferenceClickListener passwordListener = new PasswordClickListener(this);
  Preference.OnPreferenceChangeListener vibeTimeListener = new VibeTimeChangeListener(this);

  private void updatePasswordSummary() {
    // Only emptiness matters here: an empty or missing password gives the off summary, and any
    // other stored string gives the on summary. The password itself is never shown.
    String password = prefs.getString("password", "");
    if ("".equals(password)) {
      passwordPref.setSummary(resources.getString(R.string.summary_off_password));
    } else {
      passwordPref.setSummary(resources.getString(R.string.summary_on_password));
    }
  }

  final void updateVibeTimeSummary(String pref_value) {
    String[] values = resources.getStringArray(R.array.vibe_time_value);
    int currentValueIdx = 0;
    // Finds the position of the stored value in R.array.vibe_time_value, breaking on the first
    // match.
    for (String value : values) {
      if (pref_value.equals(value)) {
        break;
      }
      currentValueIdx++;
    }
    // Positions 0 to 3 each have their own summary, and any higher index, such as 4, falls back to
    // the position-2 text.
    if (currentValueIdx == 0) {
      vibeTimePref.setSummary(resources.getString(R.string.summary_vibe_time_0));
    } else if (1 == currentValueIdx) {
      vibeTimePref.setSummary(resources.getString(R.string.summary_vibe_time_1));
    } else if (2 == currentValueIdx) {
      vibeTimePref.setSummary(resources.getString(R.string.summary_vibe_time_2));
    } else if (3 == currentValueIdx) {
      vibeTimePref.setSummary(resources.getString(R.string.summary_vibe_time_3));
    } else {
      vibeTimePref.setSummary(resources.getString(R.string.summary_vibe_time_2));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK with request code 2 refreshes the summary; other codes and other results
    // change nothing.
    if (resultCode == RESULT_OK) {
      if (2 == requestCode) {
        updatePasswordSummary();
        return;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resources = this.getResources();
    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    addPreferencesFromResource(R.xml.settings5);
    this.setContentView(R.layout.settings);

    AdManager.setupAdLayout(this);
    AdManager.checkAndLoad(prefs, this, this);

    usePasswordPref = (CheckBoxPreference) findPreference("use_password");
    usePasswordPref.setOnPreferenceChangeListener(usePasswordListener);
    passwordPref = (PreferenceScreen) findPreference("password");
    passwordPref.setOnPreferenceClickListener(passwordListener);
    vibeTimePref = (ListPreference) findPreference("vibe_time");
    vibeTimePref.setOnPreferenceChangeListener(vibeTimeListener);

    if (usePasswordPref.isChecked()) {
      passwordPref.setEnabled(true);
      vibeTimePref.setEnabled(true);
    } else {
      passwordPref.setEnabled(false);
      vibeTimePref.setEnabled(false);
    }
    // The summaries are written after the enabled state is set, and the vibration summary uses
    // "40" when nothing is stored.
    updatePasswordSummary();
    updateVibeTimeSummary(prefs.getString("vibe_time", "40"));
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

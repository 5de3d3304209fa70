/*
 * Builds the SMS settings screen from R.xml.settings6. onCreate attaches listeners to the SMS
 * check, in-SMS use and SMS type preferences, then writes the SMS type summary from the stored
 * value. Last, it sets the starting enabled state: auto save follows the SMS check, and the SMS
 * type list is enabled only when use_in_sms is unchecked.
 */
package kr.zenrevio.moneySave.setting;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource6 extends PreferenceActivity {
  private Resources resources = null;
  private SharedPreferences prefs = null;

  private CheckBoxPreference smsCheckPref = null;
  /**
   * This preference has no listener of its own; it is package-visible together with smsTypePref,
   * so the listener classes in this package can reach both.
   */
  CheckBoxPreference smsAutoSavePref = null;
  private CheckBoxPreference useInSmsPref = null;
  ListPreference smsTypePref = null;

  Preference.OnPreferenceChangeListener smsCheckListener = new GroupEnableListener(this);
  Preference.OnPreferenceChangeListener useInSmsListener = new InverseEnableListener(this);
  Preference.OnPreferenceChangeListener smsTypeListener = new SmsTypeChangeListener(this);

  final void updateSmsTypeSummary(String pref_value) {
    // Finds the stored value's position in R.array.sms_type_value; the description at that
    // position in R.array.sms_type is what gets shown.
    String[] values = resources.getStringArray(R.array.sms_type_value);
    int currentValueIdx = 0;
    for (String value : values) {
      if (pref_value.equals(value)) {
        break;
      }
      currentValueIdx++;
    }
    String handPhone = "";
    // A fixed suffix is appended to the description for every value except "auto" and "default".
    // Example: the default stored value "auto" shows its description alone.
    if (!"auto".equals(pref_value) && !"default".equals(pref_value))
      handPhone = " 핸드폰";
    String[] descriptions = resources.getStringArray(R.array.sms_type);
    smsTypePref.setSummary(resources.getString(R.string.summary_sms_type).replaceAll("#sms_type#", descriptions[currentValueIdx] + handPhone));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resources = this.getResources();
    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    addPreferencesFromResource(R.xml.settings6);
    this.setContentView(R.layout.settings);

    AdManager.setupAdLayout(this);
    AdManager.checkAndLoad(prefs, this, this);

    smsCheckPref = (CheckBoxPreference) findPreference("sms_check");
    smsCheckPref.setOnPreferenceChangeListener(smsCheckListener);
    smsAutoSavePref = (CheckBoxPreference) findPreference("sms_auto_save");
    useInSmsPref = (CheckBoxPreference) findPreference("use_in_sms");
    useInSmsPref.setOnPreferenceChangeListener(useInSmsListener);
    smsTypePref = (ListPreference) findPreference("sms_type");
    smsTypePref.setOnPreferenceChangeListener(smsTypeListener);

    updateSmsTypeSummary(prefs.getString("sms_type", "auto"));

    if (smsCheckPref.isChecked())
      smsAutoSavePref.setEnabled(true);
    else
      smsAutoSavePref.setEnabled(false);

    // This is the inverse of the check above: a checked use_in_sms disables the SMS type list.
    if (useInSmsPref.isChecked())
      smsTypePref.setEnabled(false);
    else
      smsTypePref.setEnabled(true);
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

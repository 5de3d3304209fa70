/*
 * Builds the display settings screen from R.xml.settings4: tab order, summed money type, main
 * display, memo prefix or suffix, and the difference font color options. onCreate finds each
 * preference by key, attaches the listener fields, writes the current summaries from
 * SharedPreferences and sets which dependent entries are enabled. Three of the summaries find the
 * stored value's position in one array and show the description at the same position in a paired
 * array. On API 11 and later, two checkboxes are removed from category4 after the rest of the
 * setup.
 */
package kr.zenrevio.moneySave.setting;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource4 extends PreferenceActivity {
  private Resources resources = null;
  private SharedPreferences prefs = null;

  private ListPreference tabOrderPref = null;
  private ListPreference sumMoneyTypePref = null;
  private ListPreference mainDisplayPref = null;
  /**
   * Package-visible, like differenceFontColorSelectPref, so the listener classes in this package
   * can reach it.
   */
  ListPreference memoPrefixSuffixPref = null;
  private CheckBoxPreference differenceFontColorPref = null;
  private CheckBoxPreference isAddMemoPref = null;
  PreferenceScreen differenceFontColorSelectPref = null;

  /**
   * Each listener receives this activity during field initialization, before onCreate has assigned
   * resources, prefs or any preference field.
   */
  Preference.OnPreferenceChangeListener mainDisplayListener = new MainDisplayChangeListener(this);
  Preference.OnPreferenceChangeListener memoPrefixSuffixListener = new MemoPrefixSuffixChangeListener(this);
  Preference.OnPreferenceChangeListener tabOrderListener = new TabOrderChangeListener(this);
  Preference.OnPreferenceChangeListener sumMoneyTypeListener = new SumMoneyTypeChangeListener(this);
  Preference.OnPreferenceChangeListener differenceFontColorListener = new DifferenceFontColorEnableListener(this);
  Preference.OnPreferenceChangeListener isAddMemoListener = new MemoPrefixSuffixEnableListener(this);
  Preference.OnPreferenceClickListener differenceFontColorSelectListener = new MoneyColorClickListener(this);

  final void updateTabOrderSummary(String pref_value) {
    // R.array.tab_order_value and R.array.tab_order must list their entries in the same order,
    // because the index found in the first picks the text from the second. Example: if the stored
    // value is the third entry, the loop stops with index 2 and descriptions[2] fills #tab_order#.
    String[] values = resources.getStringArray(R.array.tab_order_value);
    int currentValueIdx = 0;
    // The index counts the entries before the first match, and the loop breaks only on a match, so
    // a value not in the array leaves the index equal to the array length.
    for (String value : values) {
      if (pref_value.equals(value)) {
        break;
      }
      currentValueIdx++;
    }
    String[] descriptions = resources.getStringArray(R.array.tab_order);
    tabOrderPref.setSummary(resources.getString(R.string.summary_tab_order).replaceAll("#tab_order#", descriptions[currentValueIdx]));
  }

  final void updateSumMoneyTypeSummary(String pref_value) {
    // Same position lookup as the tab order summary, pairing R.array.s_money_type_value with
    // R.array.i_money_type.
    String[] values = resources.getStringArray(R.array.s_money_type_value);
    int currentValueIdx = 0;
    for (String value : values) {
      if (pref_value.equals(value)) {
        break;
      }
      currentValueIdx++;
    }
    String[] descriptions = resources.getStringArray(R.array.i_money_type);
    sumMoneyTypePref.setSummary(resources.getString(R.string.summary_sum_money_type).replaceAll("#sum_money_type#", descriptions[currentValueIdx]));
  }

  final void updateMainDisplaySummary(String pref_value) {
    // Same position lookup, pairing R.array.main_display_value with R.array.main_display.
    String[] values = resources.getStringArray(R.array.main_display_value);
    int currentValueIdx = 0;
    for (String value : values) {
      if (pref_value.equals(value)) {
        break;
      }
      currentValueIdx++;
    }
    String[] descriptions = resources.getStringArray(R.array.main_display);
    mainDisplayPref.setSummary(resources.getString(R.string.summary_main_display).replaceAll("#main_display#", descriptions[currentValueIdx]));
  }

  final void updateMemoPrefixSuffixSummary(String pref_value) {
    // Only the exact values "prefix" and "suffix" get their own text; "none" and any other value
    // share the none summary.
    if ("prefix".equals(pref_value)) {
      memoPrefixSuffixPref.setSummary(resources.getString(R.string.summary_memo_prefix_suffix_value_is_prefix));
    } else if ("suffix".equals(pref_value)) {
      memoPrefixSuffixPref.setSummary(resources.getString(R.string.summary_memo_prefix_suffix_value_is_suffix));
    } else {
      memoPrefixSuffixPref.setSummary(resources.getString(R.string.summary_memo_prefix_suffix_value_is_none));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    resources = this.getResources();
    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    // R.xml.settings4 must be inflated before the findPreference calls, which look up keys defined
    // there.
    addPreferencesFromResource(R.xml.settings4);
    setContentView(R.layout.settings);

    AdManager.setupAdLayout(this);
    AdManager.checkAndLoad(prefs, this, this);

    tabOrderPref = (ListPreference) findPreference("tab_order");
    tabOrderPref.setOnPreferenceChangeListener(tabOrderListener);
    sumMoneyTypePref = (ListPreference) findPreference("sum_money_type");
    sumMoneyTypePref.setOnPreferenceChangeListener(sumMoneyTypeListener);
    mainDisplayPref = (ListPreference) findPreference("main_display");
    mainDisplayPref.setOnPreferenceChangeListener(mainDisplayListener);

    memoPrefixSuffixPref = (ListPreference) findPreference("memo_prefix_suffix");
    memoPrefixSuffixPref.setOnPreferenceChangeListener(memoPrefixSuffixListener);

    differenceFontColorPref = (CheckBoxPreference) findPreference("difference_font_color");
    differenceFontColorPref.setOnPreferenceChangeListener(differenceFontColorListener);

    isAddMemoPref = (CheckBoxPreference) findPreference("is_add_memo");
    isAddMemoPref.setOnPreferenceChangeListener(isAddMemoListener);

    differenceFontColorSelectPref = (PreferenceScreen) findPreference("difference_font_color_select");
    differenceFontColorSelectPref.setOnPreferenceClickListener(differenceFontColorSelectListener);

    // The defaults passed here (APM, M, gubun, none) apply only when the key has never been
    // stored.
    updateTabOrderSummary(prefs.getString("tab_order", "APM"));
    updateSumMoneyTypeSummary(prefs.getString("sum_money_type", "M"));
    updateMainDisplaySummary(prefs.getString("main_display", "gubun"));
    updateMemoPrefixSuffixSummary(prefs.getString("memo_prefix_suffix", "none"));

    // The color picker entry follows the difference-font-color checkbox, and the memo position
    // list follows is_add_memo; both start from the stored checked state.
    if (differenceFontColorPref.isChecked())
      differenceFontColorSelectPref.setEnabled(true);
    else
      differenceFontColorSelectPref.setEnabled(false);

    if (isAddMemoPref.isChecked())
      memoPrefixSuffixPref.setEnabled(true);
    else
      memoPrefixSuffixPref.setEnabled(false);

    // The font color options are hidden on API level 11 and later
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // This removal runs after all other setup, and the casts require font_color and
      // noti_bg_color to exist as checkboxes inside category4 of the XML.
      PreferenceCategory cat = (PreferenceCategory) findPreference("category4");
      CheckBoxPreference fcPref = (CheckBoxPreference) findPreference("font_color");
      cat.removePreference(fcPref);
      CheckBoxPreference bPref = (CheckBoxPreference) findPreference("noti_bg_color");
      cat.removePreference(bPref);
    }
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

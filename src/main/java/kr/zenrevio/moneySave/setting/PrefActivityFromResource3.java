/*
 * Builds a settings screen from R.xml.settings3 for the begin day, target money, a forced begin
 * date, a multi-delete entry, and a tab target-money mode with its memo. onCreate inflates the
 * preferences, finds each one by key and attaches the listener objects held in fields. It then
 * fills every summary from SharedPreferences through the update methods. Those update methods are
 * package-visible, so the listener classes in this package can call them again later. The
 * begin-day and begin-date updates also raise the shared dirty flags in MoneySaveUtils.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource3 extends PreferenceActivity {
  /**
   * Package-visible, like prefs, so the listener classes given this activity can reach them; both
   * stay null until onCreate assigns them.
   */
  Resources resources = null;
  SharedPreferences prefs = null;

  private EditTextPreference beginDayPref = null;
  private EditTextPreference targetMoneyPref = null;
  private PreferenceScreen multiDelPref = null;
  private CheckBoxPreference forceBeginDatePref = null;
  PreferenceScreen editForceBeginDatePref = null;
  private ListPreference tabTargetMoneyPref = null;
  private EditTextPreference tabTargetMoneyMemoPref = null;

  /**
   * The listeners are built during field initialization, before onCreate runs, so each receives
   * the activity while its resources, prefs and preference fields are still null.
   */
  Preference.OnPreferenceChangeListener beginDayListener = new BeginDayChangeListener(this);
  Preference.OnPreferenceClickListener multiDelListener = new MultiDelClickListener(this);
  Preference.OnPreferenceChangeListener forceBeginDateListener = new ForceBeginDateEnableListener(this);
  Preference.OnPreferenceClickListener editForceBeginDateListener = new BeginDateClickListener(this);
  DatePickerDialog.OnDateSetListener dateSetListener = new BeginDateSetListener(this);
  Preference.OnPreferenceChangeListener tabTargetMoneyListener = new CustomValueChangeListener(this);
  Preference.OnPreferenceChangeListener tabTargetMoneyMemoListener = new TrimmedValueChangeListener(this);

  Preference.OnPreferenceChangeListener targetMoneyListener = new TargetMoneyChangeListener(this);

  final void updateForceBeginDateSummary(String begin_date) {
    String summary = "";
    // An empty stored date selects a separate summary string; otherwise the #begin_date#
    // placeholder in the normal string is replaced with the date.
    if ("".equals(begin_date))
      summary = resources.getString(R.string.summary_edit_force_begin_date2);
    else
      summary = resources.getString(R.string.summary_edit_force_begin_date).replaceAll("#begin_date#", begin_date);
    editForceBeginDatePref.setSummary(summary);
    // These flags are raised on every call, including the one from onCreate. Opening this screen
    // alone therefore marks stats, reload and day-list work as pending.
    MoneySaveUtils.statsDirty = true;
    MoneySaveUtils.reloadNeeded = true;
    MoneySaveUtils.dayListDirty = true;
  }

  final void updateTabTargetMoneySummary(String kind) {
    // The memo preference is disabled first and re-enabled only in the custom branch, so every
    // other kind leaves it off. Example: "today" gives the today summary with the memo disabled,
    // and any unknown kind, including "default", gets the default summary.
    tabTargetMoneyMemoPref.setEnabled(false);
    if ("today".equals(kind)) {
      tabTargetMoneyPref.setSummary(resources.getString(R.string.summary_tab_target_money_today));
    } else if ("custom".equals(kind)) {
      tabTargetMoneyMemoPref.setEnabled(true);
      tabTargetMoneyPref.setSummary(resources.getString(R.string.summary_tab_target_money_custom));
    } else {
      tabTargetMoneyPref.setSummary(resources.getString(R.string.summary_tab_target_money_default));
    }
  }

  final void updateTabTargetMoneyMemoSummary(String custom_memo) {
    // A null memo and an empty memo both show the null-memo summary. The other branch uses literal
    // replace, so the memo text is inserted exactly as typed.
    if (custom_memo == null || "".equals(custom_memo)) {
      tabTargetMoneyMemoPref.setSummary(resources.getString(R.string.summary_tab_target_money_memo_null));
    } else {
      tabTargetMoneyMemoPref.setSummary(resources.getString(R.string.summary_tab_target_money_memo).replace("#tab_target_money_memo#", custom_memo));
    }
  }

  final void updateBeginDaySummary(String begin_day) {
    beginDayPref.setSummary(resources.getString(R.string.summary_begin_day).replaceAll("#begin_day#", begin_day));
    // Like the begin-date update, each call from onCreate or from elsewhere marks stats, reload
    // and day-list work as pending.
    MoneySaveUtils.statsDirty = true;
    MoneySaveUtils.reloadNeeded = true;
    MoneySaveUtils.dayListDirty = true;
  }

  final void updateTargetMoneySummary(String target_money) {
    // MoneySaveUtils.parseTargetMoney, which also receives prefs, parses the raw string, and the
    // shared numberFormat formats the result before it fills #target_money#.
    targetMoneyPref.setSummary(resources.getString(R.string.summary_target_money).replaceAll("#target_money#", MoneySaveUtils.numberFormat.format(MoneySaveUtils.parseTargetMoney(prefs, target_money))));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resources = this.getResources();
    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    // The preferences must be inflated before the findPreference calls below, or those lookups
    // would return null.
    addPreferencesFromResource(R.xml.settings3);
    // Ad setup follows setContentView, so the settings layout is already in place when AdManager
    // receives the activity.
    this.setContentView(R.layout.settings);

    AdManager.setupAdLayout(this);
    AdManager.checkAndLoad(prefs, this, this);

    beginDayPref = (EditTextPreference) findPreference("begin_day");
    beginDayPref.setOnPreferenceChangeListener(beginDayListener);
    targetMoneyPref = (EditTextPreference) findPreference("target_money");
    targetMoneyPref.setOnPreferenceChangeListener(targetMoneyListener);
    multiDelPref = (PreferenceScreen) findPreference("multi_del");
    multiDelPref.setOnPreferenceClickListener(multiDelListener);
    forceBeginDatePref = (CheckBoxPreference) findPreference("force_begin_date");
    forceBeginDatePref.setOnPreferenceChangeListener(forceBeginDateListener);
    editForceBeginDatePref = (PreferenceScreen) findPreference("edit_force_begin_date");
    editForceBeginDatePref.setOnPreferenceClickListener(editForceBeginDateListener);
    tabTargetMoneyPref = (ListPreference)findPreference("tab_target_money");
    tabTargetMoneyPref.setOnPreferenceChangeListener(tabTargetMoneyListener);
    tabTargetMoneyMemoPref = (EditTextPreference)findPreference("tab_target_money_memo");
    tabTargetMoneyMemoPref.setOnPreferenceChangeListener(tabTargetMoneyMemoListener);

    // Each summary is seeded from the stored value. Begin day and target money also pass through
    // valueOrDefault, with the same fallback used as the getString default.
    updateBeginDaySummary(MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1"));
    updateForceBeginDateSummary(prefs.getString("begin_date", ""));
    updateTargetMoneySummary(MoneySaveUtils.valueOrDefault(prefs.getString("target_money", "0"), "0"));
    updateTabTargetMoneySummary(prefs.getString("tab_target_money", "default"));
    updateTabTargetMoneyMemoSummary(prefs.getString("tab_target_money_memo", ""));

    // The begin-date editor starts enabled only when the force-begin-date box is checked.
    if (forceBeginDatePref.isChecked())
      editForceBeginDatePref.setEnabled(true);
    else
      editForceBeginDatePref.setEnabled(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdManager.clearAds(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Orientation is re-applied from prefs on every resume, so the screen follows the stored
    // setting each time it comes back to the front.
    MoneySaveUtils.applyOrientation(this, prefs);
  }
}

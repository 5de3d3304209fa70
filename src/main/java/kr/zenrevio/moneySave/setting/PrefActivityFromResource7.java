/*
 * Builds the backup settings screen from R.xml.settings7, with local backup and restore, mail
 * backup, cloud backup and restore, and a custom backup path. The preference click listeners and
 * the dialog listeners are all held as fields and built with this activity. onCreate wires the
 * preferences, enables the path editor from the stored checkbox value and writes its summary.
 * Cloud operations report back through onActivityResult with request code 9999: an upload shows a
 * toast, and a successful download goes on to MoneySaveUtils.backupOrRestore.
 */
package kr.zenrevio.moneySave.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

public class PrefActivityFromResource7 extends PreferenceActivity {
  /**
   * Package-visible, like prefs and customBackupPathPref, so the listener classes in this package
   * can reach them; both stay null until onCreate.
   */
  Resources resources = null;
  SharedPreferences prefs = null;

  private PreferenceScreen backupPref = null;
  private PreferenceScreen restorePref = null;
  private PreferenceScreen mailBackupPref = null;
  private CheckBoxPreference useCustomBackupPathPref = null;
  EditTextPreference customBackupPathPref = null;
  private PreferenceScreen cloudBackupPref = null;
  private PreferenceScreen cloudRestorePref = null;

  Preference.OnPreferenceClickListener backupListener = new DbBackupClickListener(this);
  Preference.OnPreferenceClickListener restoreListener = new ConfirmPrefClick(this);
  Preference.OnPreferenceClickListener cloudBackupListener = new CloudBackupClick(this);
  Preference.OnPreferenceClickListener cloudRestoreListener = new CloudRestoreClick(this);
  Preference.OnPreferenceClickListener mailBackupListener = new MailBackupClick(this);

  /**
   * The dialog listeners are kept as package-visible fields next to the preference listeners;
   * onCreate attaches none of them directly.
   */
  DialogInterface.OnClickListener backupDialogListener = new StoreOrBackupListener(this);
  DialogInterface.OnClickListener restoreDialogListener = new ResetDataListener(this);
  DialogInterface.OnClickListener cloudBackupDialogListener = new StoreOrBackupAltListener(this);
  DialogInterface.OnClickListener cloudRestoreDialogListener = new ResetDataAltListener(this);
  DialogInterface.OnClickListener mailBackupDialogListener = new BackupDialogClickListener(this);
  Preference.OnPreferenceChangeListener useCustomBackupPathListener = new CustomBackupPathToggleListener(this);
  Preference.OnPreferenceChangeListener customBackupPathListener = new CustomBackupPathChangeListener(this);

  final void updateCustomBackupPathSummary(String custom_backup_path) {
    // A null or empty path falls back to the data folder under external storage, so the summary
    // always shows a concrete path. Example: null gives the external storage root followed by
    // /data/.
    String path = custom_backup_path;
    if (path == null || "".equals(path))
      path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/";
    customBackupPathPref.setSummary(resources.getString(R.string.setting_custom_backup_path_summary).replaceAll("#custom_backup_path#", path));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK, and any request code other than 9999, is ignored.
    if (resultCode == RESULT_OK) {
      // Result of a cloud upload or download
      if (9999 == requestCode) {
        // The type extra of the returned Intent picks the branch. isOk defaults to false, so a
        // missing flag counts as failure.
        if (data != null) {
          if ("UPLOAD".equals(data.getStringExtra("type"))) {
            if (data.getBooleanExtra("isOk", false))
              MoneySaveUtils.showToast(this.getApplicationContext(), resources.getString(R.string.msg_success_backup));
            else
              MoneySaveUtils.showToast(this.getApplicationContext(), resources.getString(R.string.msg_fail_backup));
          } else if ("DOWNLOAD".equals(data.getStringExtra("type"))) {
            if (data.getBooleanExtra("isOk", false)) {
              // A successful download is followed by MoneySaveUtils.backupOrRestore with the
              // application context, this activity and resources; this branch shows no toast of
              // its own.
              MoneySaveUtils.backupOrRestore(this.getApplicationContext(), this, resources, false, true, false);
            } else {
              MoneySaveUtils.showToast(this.getApplicationContext(), resources.getString(R.string.msg_fail_restore2));
            }
          }
        }
        return;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resources = this.getResources();
    prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    addPreferencesFromResource(R.xml.settings7);
    this.setContentView(R.layout.settings);

    AdManager.setupAdLayout(this);
    AdManager.checkAndLoad(prefs, this, this);

    backupPref = (PreferenceScreen) findPreference("backup");
    backupPref.setOnPreferenceClickListener(backupListener);
    restorePref = (PreferenceScreen) findPreference("restore");
    restorePref.setOnPreferenceClickListener(restoreListener);
    mailBackupPref = (PreferenceScreen) findPreference("mail_backup");
    mailBackupPref.setOnPreferenceClickListener(mailBackupListener);
    cloudBackupPref = (PreferenceScreen) findPreference("cloud_backup");
    cloudBackupPref.setOnPreferenceClickListener(cloudBackupListener);
    cloudRestorePref = (PreferenceScreen) findPreference("cloud_restore");
    cloudRestorePref.setOnPreferenceClickListener(cloudRestoreListener);
    useCustomBackupPathPref = (CheckBoxPreference) findPreference("use_custom_backup_path");
    useCustomBackupPathPref.setOnPreferenceChangeListener(useCustomBackupPathListener);
    customBackupPathPref = (EditTextPreference) findPreference("custom_backup_path");
    customBackupPathPref.setOnPreferenceChangeListener(customBackupPathListener);

    // The default value is set after the XML is inflated, using the same external-storage data
    // path that the summary falls back to.
    customBackupPathPref.setDefaultValue(Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/");
    // The path editor's enabled state comes from the stored checkbox value, which defaults to
    // false.
    customBackupPathPref.setEnabled(prefs.getBoolean("use_custom_backup_path", false));
    // When the editor is enabled, the stored path is trimmed before display. When it is disabled,
    // null is passed, so the summary shows the default path whatever is stored.
    if (customBackupPathPref.isEnabled())
      updateCustomBackupPathSummary(prefs.getString("custom_backup_path", "").trim());
    else
      updateCustomBackupPathSummary(null);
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

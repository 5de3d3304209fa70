/*
 * When the database backup preference is clicked, shows a dialog that names the backup file path.
 * All its buttons are wired to the activity's backupDialogListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class DbBackupClickListener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource7 activity;

	DbBackupClickListener(PrefActivityFromResource7 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String backupDirectory = MoneySaveUtils.getBackupDirectory(this.activity.prefs);
		// Built the same way as the attachment path in BackupDialogClickListener, so the message
		// names the file that gets mailed.
		String dbPath = backupDirectory + this.activity.getApplicationContext().getPackageName() + "/moneySave.db";
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
		alertDialog.setTitle(this.activity.resources.getString(R.string.app_name));
		alertDialog.setMessage(this.activity.resources.getString(R.string.msg_question2) + " " + dbPath);
		// One shared listener serves all three buttons and tells them apart by the button id.
		alertDialog.setPositiveButton(this.activity.resources.getString(R.string.msg_update), this.activity.backupDialogListener);
		alertDialog.setNeutralButton(this.activity.resources.getString(R.string.msg_yes), this.activity.backupDialogListener);
		alertDialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.backupDialogListener);
		alertDialog.show();
		
		return true;
	}
}

/*
 * Asks the user to confirm a CSV backup and names where the file for today's date will go. The
 * answer goes to the activity's csvBackupDialogListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class BackupFileInfoClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource9 activity;
	
	BackupFileInfoClick(PrefActivityFromResource9 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String backupDirectoryPath = MoneySaveUtils.getBackupDirectory(this.activity.preferences);
		
		// The path is the backup directory, then the package name, then "/backup_", the current
		// date as yyyy_MM_dd, and "*.csv". The "*" only shows the user that more text may follow
		// the date in the real file names.
		String backupFilePathInfo = backupDirectoryPath+this.activity.getApplicationContext().getPackageName()+"/"+"backup_"+MoneySaveUtils.formatCurrentDate("yyyy_MM_dd")+"*.csv";
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(this.activity.resources.getString(R.string.app_name));
		dialog.setMessage(this.activity.resources.getString(R.string.msg_question5)+ " "+backupFilePathInfo);
		// Yes and No share one listener, so that listener must tell them apart by the button code
		// it receives.
		dialog.setPositiveButton(this.activity.resources.getString(R.string.msg_yes), this.activity.csvBackupDialogListener);
		dialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.csvBackupDialogListener);
		dialog.show();
		
		// Returning true marks the click as handled.
		return true;
	}

}

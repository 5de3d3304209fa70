/*
 * Answers a click on the CSV mail backup preference with a yes/no question built from the
 * activity's resources. The backup work is left to the activity's mailBackupDialogListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.R;

final class MailCsvBackupClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource9 activity;
	
	MailCsvBackupClick(PrefActivityFromResource9 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// The dialog is built on the activity itself, so it belongs to that screen's window.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(this.activity.resources.getString(R.string.app_name));
		dialog.setMessage(this.activity.resources.getString(R.string.msg_question4));
		
		// Yes and no both go to mailBackupDialogListener, so that
		// listener decides what confirming does.
		dialog.setPositiveButton(this.activity.resources.getString(R.string.msg_yes), this.activity.mailBackupDialogListener);
		dialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.mailBackupDialogListener);
		
		dialog.show();
		
		// Returning true reports the click as handled, so the preference does nothing more with
		// it.
		return true;
	}

}

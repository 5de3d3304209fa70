/*
 * Shows a three-button dialog about mailing a backup. Every answer goes to the activity's
 * mailBackupDialogListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.R;

final class MailBackupClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource7 activity;
	
	MailBackupClick(PrefActivityFromResource7 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(this.activity.resources.getString(R.string.app_name));
		dialog.setMessage(this.activity.resources.getString(R.string.msg_question6));
		
		// As in the cloud prompt, Update is positive and Yes is neutral. The listener acts only on
		// the positive code, so the Yes button just closes the dialog.
		dialog.setPositiveButton(this.activity.resources.getString(R.string.msg_update), this.activity.mailBackupDialogListener);
		dialog.setNeutralButton(this.activity.resources.getString(R.string.msg_yes), this.activity.mailBackupDialogListener);
		dialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.mailBackupDialogListener);
		
		dialog.show();
		
		return true;
	}

}

/*
 * Shows a three-button dialog about cloud backup. Every button goes to the activity's
 * cloudBackupDialogListener, which acts on the button code.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.R;

final class CloudBackupClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource7 activity;
	
	CloudBackupClick(PrefActivityFromResource7 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(this.activity.resources.getString(R.string.app_name));
		// The two messages are joined with no separator, so any spacing must already be in the
		// string resources.
		dialog.setMessage(this.activity.resources.getString(R.string.msg_question_cloud_backup)
							+this.activity.resources.getString(R.string.msg_question_cloud_info));
		
		// Update is the positive button and Yes is the neutral one. The listener branches on the
		// button code, not on the label, so keep these pairings in step with it.
		dialog.setPositiveButton(this.activity.resources.getString(R.string.msg_update), this.activity.cloudBackupDialogListener);
		dialog.setNeutralButton(this.activity.resources.getString(R.string.msg_yes), this.activity.cloudBackupDialogListener);
		dialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.cloudBackupDialogListener);
		
		dialog.show();
		
		return true;
	}

}

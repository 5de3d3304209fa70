/*
 * Asks the user to confirm a cloud restore. Both answers go to the activity's
 * cloudRestoreDialogListener, which must act on the button code it gets.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.R;

final class CloudRestoreClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource7 activity;
	
	CloudRestoreClick(PrefActivityFromResource7 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(this.activity.resources.getString(R.string.app_name));
		// This reuses the same info text as the cloud backup prompt, appended with no separator.
		dialog.setMessage(this.activity.resources.getString(R.string.msg_question_cloud_restore)
				+this.activity.resources.getString(R.string.msg_question_cloud_info));
		
		dialog.setPositiveButton(this.activity.resources.getString(R.string.msg_yes), this.activity.cloudRestoreDialogListener);
		dialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.cloudRestoreDialogListener);
		
		dialog.show();
		
		return true;
	}

}

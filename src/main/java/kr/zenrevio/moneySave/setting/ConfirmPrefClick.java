/*
 * Asks the user to confirm a restore. Yes and No both go to the activity's restoreDialogListener,
 * which decides by button code.
 */
package kr.zenrevio.moneySave.setting;

import android.app.AlertDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.R;

final class ConfirmPrefClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource7 activity;
	
	ConfirmPrefClick(PrefActivityFromResource7 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setTitle(this.activity.resources.getString(R.string.app_name));
		dialog.setMessage(this.activity.resources.getString(R.string.msg_question3));
		
		// Both buttons share one listener. Nothing runs here, and only the listener reacts to the
		// answer.
		dialog.setPositiveButton(this.activity.resources.getString(R.string.msg_yes), this.activity.restoreDialogListener);
		dialog.setNegativeButton(this.activity.resources.getString(R.string.msg_no), this.activity.restoreDialogListener);
		
		dialog.show();
		
		return true;
	}

}

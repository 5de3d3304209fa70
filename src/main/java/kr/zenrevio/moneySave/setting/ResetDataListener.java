/*
 * Runs backupOrRestore with flags false, true, false when the user confirms. Otherwise it closes
 * the dialog.
 */
package kr.zenrevio.moneySave.setting;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.MoneySaveUtils;

final class ResetDataListener implements DialogInterface.OnClickListener { 
	
	final PrefActivityFromResource7 activity;
	
	ResetDataListener(PrefActivityFromResource7 activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// It differs from ResetDataAltListener only in this last flag, false here and true
			// there.
			MoneySaveUtils.backupOrRestore(this.activity.getApplicationContext()
					, this.activity, this.activity.resources, false, true, false);
			
			// Both shared flags are set so other screens can see that the stored records changed.
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
		}
		else {
			dialog.dismiss();
		}
	
	}

}

/*
 * Handles the CSV backup confirmation. On positive it exports with today's date as the file name
 * part, and on any other button it closes the dialog.
 */
package kr.zenrevio.moneySave.setting;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.MoneySaveUtils;

final class ExportCsvConfirmListener implements DialogInterface.OnClickListener { 
	
	final PrefActivityFromResource9 activity;
	
	ExportCsvConfirmListener(PrefActivityFromResource9 activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// The date passed here, as yyyy_MM_dd, is the same pattern BackupFileInfoClick shows
			// the user. The true flag sets this export apart from the mail export, which passes
			// false.
			PrefActivityFromResource9.exportCsvBackup(this.activity.getApplicationContext(), this.activity.resources, true, MoneySaveUtils.formatCurrentDate("yyyy_MM_dd"));
		}
		else
		{
			dialog.dismiss();
		}
	
	}

}

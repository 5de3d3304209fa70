/*
 * Runs the period delete after the user confirms it. It reads the date range and the plus/minus
 * checkboxes from the MultiDel screen.
 */
package kr.zenrevio.moneySave.setting;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class DeleteOkListener implements DialogInterface.OnClickListener { 
	
	final MultiDel multiDel;
	
	DeleteOkListener(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Any button other than positive does nothing, and the dialog closes on its own.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			String startDate = multiDel.startDateButton.getText().toString();
			String endDate = multiDel.endDateButton.getText().toString();
			
			// Dashes are removed so both dates reach deleteByPeriod as yyyyMMdd.
			startDate = startDate.replaceAll("-", "");
			endDate = endDate.replaceAll("-", "");
			
			// These two flags choose which kind of record is deleted inside the range. If both are
			// unchecked, the call still runs.
			boolean delPlus = multiDel.plusCheckBox.isChecked();
			boolean delMinus = multiDel.minusCheckBox.isChecked();
		
			multiDel.dbManager.deleteByPeriod(startDate, endDate, delPlus, delMinus);
			
			// Both shared flags are set so other screens can see that the stored records changed.
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
			
			MoneySaveUtils.showToast(multiDel.getApplicationContext(), multiDel.resources.getString(R.string.msg_success_del));
			// The MultiDel screen closes after a delete, so the user never sees the old range
			// again.
			multiDel.finish();
		}
		
	}

}

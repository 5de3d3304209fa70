/*
 * Writes the date picked for the start of the range back onto the start-date button.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kr.zenrevio.moneySave.MoneySaveUtils;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener { 
	
	final MultiDel multiDel;
	
	StartDateSetListener(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {

		// One is added to the month because the picker counts from 0. The "yyyy-MM-dd" shape must
		// stay for StartDatePickClick and DeleteOkListener.
		this.multiDel.startDateButton.setText( year+"-"+(MoneySaveUtils.formatTwoDigits(month+1))+"-"+(MoneySaveUtils.formatTwoDigits(day)) );
		
	}

}

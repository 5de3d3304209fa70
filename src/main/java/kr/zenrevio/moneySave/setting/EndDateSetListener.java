/*
 * Writes the date picked for the end of the range back onto the end-date button.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kr.zenrevio.moneySave.MoneySaveUtils;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener { 
	
	final MultiDel multiDel;
	
	EndDateSetListener(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {

		// One is added to the month because the picker counts from 0, so month 0 becomes "01". The
		// "yyyy-MM-dd" shape must stay, because EndDatePickClick splits on "-".
		this.multiDel.endDateButton.setText( year+"-"+(MoneySaveUtils.formatTwoDigits(month+1))+"-"+(MoneySaveUtils.formatTwoDigits(day)) );
		
	}

}

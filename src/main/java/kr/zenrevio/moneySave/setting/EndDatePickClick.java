/*
 * Opens a date picker set to the date on the end-date button. The choice goes to endDateListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.view.View;

final class EndDatePickClick implements android.view.View.OnClickListener { 
	
	final MultiDel multiDel;
	
	EndDatePickClick(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onClick(View v) {
		String endDate = this.multiDel.endDateButton.getText().toString();
		String[] arrDate = endDate.split("-");

		// The button text must be "yyyy-MM-dd". The month is lowered by one because
		// DatePickerDialog counts months from 0, so "03" becomes 2.
		new DatePickerDialog(this.multiDel
				, this.multiDel.endDateListener
				, Integer.parseInt(arrDate[0])
				, Integer.parseInt(arrDate[1])-1
				, Integer.parseInt(arrDate[2])).show();
	}

}

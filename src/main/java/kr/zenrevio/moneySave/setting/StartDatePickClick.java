/*
 * Opens a date picker set to the date on the start-date button. The choice goes to
 * startDateListener.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.view.View;

final class StartDatePickClick implements android.view.View.OnClickListener { 
	
	final MultiDel multiDel;
	
	StartDatePickClick(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onClick(View v) {
		String startDate = this.multiDel.startDateButton.getText().toString();
		String[] arrDate = startDate.split("-");

		// The button text must be "yyyy-MM-dd". The month is lowered by one for the 0-based
		// picker, so "12" becomes 11.
		new DatePickerDialog(this.multiDel
				, this.multiDel.startDateListener
				, Integer.parseInt(arrDate[0])
				, Integer.parseInt(arrDate[1])-1
				, Integer.parseInt(arrDate[2])).show();
	}

}

/*
 * Opens a date picker seeded from beginDateView's year-month text. The month is made zero-based
 * and the day is fixed at 1.
 */
package kr.zenrevio.moneySave;

import android.app.DatePickerDialog;
import android.view.View;

final class SumMoneyBeginDateClickListener implements View.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyBeginDateClickListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(View view) {
		// The text must hold a year and a month separated by "-", or parseInt or the array index
		// fails.
		String[] dateParts = sumMoneyList.beginDateView.getText().toString()
				.split("-");
		new DatePickerDialog(sumMoneyList, sumMoneyList.beginDateListener,
				Integer.parseInt(dateParts[0]), -1 + Integer
						.parseInt(dateParts[1]), 1).show();
	}
}

/*
 * Opens a date picker for endDateView's year-month text, on the day daysInMonth gives for that
 * month. The picker receives the month zero-based, while daysInMonth receives it one-based.
 */
package kr.zenrevio.moneySave;

import android.app.DatePickerDialog;
import android.view.View;

final class SumMoneyEndDateClickListener implements View.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyEndDateClickListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(View view) {
		String[] dateParts = sumMoneyList.endDateView.getText().toString()
				.split("-");
		new DatePickerDialog(sumMoneyList, sumMoneyList.endDateListener,
				Integer.parseInt(dateParts[0]), -1 + Integer
						.parseInt(dateParts[1]),
				MoneySaveUtils.daysInMonth(
						Integer.parseInt(dateParts[0]),
						Integer.parseInt(dateParts[1]))).show();
	}
}

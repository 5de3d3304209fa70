/*
 * Writes the picked year and month to endDateView in year-month form, drops the day, and refreshes
 * the list.
 */
package kr.zenrevio.moneySave;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SumMoneyEndDateSetListener implements
		DatePickerDialog.OnDateSetListener {

	final SumMoneyList sumMoneyList;

	SumMoneyEndDateSetListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onDateSet(DatePicker view,
			int year, int month,
			int dayOfMonth) {
		// Adding 1 turns the zero-based picker month back into the one-based form that the click
		// listener parses.
		sumMoneyList.endDateView.setText(String.valueOf(year) + "-"
				+ MoneySaveUtils.formatTwoDigits(month + 1));
		sumMoneyList.refreshList();
	}
}

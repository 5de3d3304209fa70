/*
 * Writes the picked year and month back to beginDateView in year-month form, drops the day, and
 * refreshes the list.
 */
package kr.zenrevio.moneySave;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SumMoneyDateSetListener implements
		DatePickerDialog.OnDateSetListener {

	final SumMoneyList sumMoneyList;

	SumMoneyDateSetListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	@Override
	public void onDateSet(DatePicker view,
			int year, int month,
			int dayOfMonth) {
		// The picker month is zero-based, so month 0 becomes "01".
		sumMoneyList.beginDateView.setText(String.valueOf(year) + "-"
				+ MoneySaveUtils.formatTwoDigits(month + 1));
		sumMoneyList.refreshList();
	}
}

/*
 * Writes the picked start date into the list's begin-date field as year-month-day with dashes,
 * then reloads the list.
 */
package kr.zenrevio.moneySave;

import android.widget.DatePicker;

final class MoneyListStartDateListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	final MoneyList list;

	MoneyListStartDateListener(MoneyList activity) {
		list = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, final int monthOfYear,
                                final int dayOfMonth) {
		// The picker counts months from zero, so monthOfYear 2 is written as month 3; month and
		// day each go through formatTwoDigits.
		list.txtBeginDt.setText(new StringBuilder().append(year).append("-")
				.append(MoneySaveUtils.formatTwoDigits(monthOfYear + 1)).append("-").append(MoneySaveUtils.formatTwoDigits(dayOfMonth)));
		list.updateMoneyList();
	}

}

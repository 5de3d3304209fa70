/*
 * Writes the date picked in the dialog onto MoneyMod's date button as year-month-day with dashes.
 */
package kr.zenrevio.moneySave;

import android.widget.DatePicker;

final class MoneyModDateListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	final MoneyMod mod;

	MoneyModDateListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, final int monthOfYear,
                                final int dayOfMonth) {
		// The picker counts months from zero, so 0 is written as month 1; MoneyModDatePickerClick
		// reads this text back and takes 1 off again.
		mod.btnDate.setText(new StringBuilder().append(year).append("-")
				.append(MoneySaveUtils.formatTwoDigits(monthOfYear + 1)).append("-").append(MoneySaveUtils.formatTwoDigits(dayOfMonth)));
	}

}

/*
 * Opens a date picker seeded from the date button's text and sends the result to mod.dateListener.
 */
package kr.zenrevio.moneySave;

import android.app.DatePickerDialog;
import android.view.View;

final class MoneyModDatePickerClick implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModDatePickerClick(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		// The text must read year-month-day split by dashes; the month is stored counting from 1,
		// so a stored 3 opens the picker on month index 2.
		String[] dateArr = mod.btnDate.getText().toString().split("-");
		new DatePickerDialog(mod, mod.dateListener,
				Integer.parseInt(dateArr[0]),
                Integer.parseInt(dateArr[1]) - 1,
				Integer.parseInt(dateArr[2])).show();
	}

}

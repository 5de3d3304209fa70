/*
 * Opens a date picker set to the start date shown in txtBeginDt, and the picked date goes to
 * list.beginDateSetListener.
 */
package kr.zenrevio.moneySave;

import android.app.DatePickerDialog;
import android.view.View;

final class MoneyStartDateClickListener implements android.view.View.OnClickListener {

	final MoneyList list;

	MoneyStartDateClickListener(MoneyList moneylist) {
		list = moneylist;
	}

	@Override
	public final void onClick(View v) {
		// The text must be three numeric parts joined by "-"; the month is reduced by one because
		// the picker counts months from 0, so "03" becomes 2.
		String yyyy_mm_dd[] = list.txtBeginDt.getText().toString().split("-");
		(new DatePickerDialog(list, list.beginDateSetListener, Integer.parseInt(yyyy_mm_dd[0]), Integer.parseInt(yyyy_mm_dd[1]) - 1, Integer
				.parseInt(yyyy_mm_dd[2]))).show();
	}
}

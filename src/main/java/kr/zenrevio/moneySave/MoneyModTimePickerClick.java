/*
 * Opens a 24-hour time picker seeded from the time button's text and sends the result to
 * mod.timeListener.
 */
package kr.zenrevio.moneySave;

import android.app.TimePickerDialog;
import android.view.View;

final class MoneyModTimePickerClick implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModTimePickerClick(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		// The text must read hour:minute, so 09:30 opens on hour 9 and minute 30.
		String[] timeArr = mod.btnTime.getText().toString().split(":");
		new TimePickerDialog(mod, mod.timeListener,
				Integer.parseInt(timeArr[0]),
				Integer.parseInt(timeArr[1]), true).show();
	}

}

/*
 * Writes the picked time onto MoneyMod's time button as hour:minute, each part passed through
 * formatTwoDigits.
 */
package kr.zenrevio.moneySave;

import android.widget.TimePicker;

final class MoneyModTimeSetListener implements
		android.app.TimePickerDialog.OnTimeSetListener {

	final MoneyMod mod;

	MoneyModTimeSetListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, final int minute) {
		// MoneyModTimePickerClick splits this text on the colon to reopen the picker, so both must
		// use the same format.
		mod.btnTime.setText(new StringBuilder()
				.append(MoneySaveUtils.formatTwoDigits(hourOfDay)).append(":").append(MoneySaveUtils.formatTwoDigits(minute)));
	}

}

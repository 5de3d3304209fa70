/*
 * Takes the date picked for the forced begin date. A date after today is refused with a toast; any
 * other date is saved under begin_date and its summary is refreshed.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class BeginDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PrefActivityFromResource3 activity;

	BeginDateSetListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The picker's month is 0-based, so 1 is added; two-digit padding gives yyyy-MM-dd.
		String beginDate = year + "-" + MoneySaveUtils.formatTwoDigits((monthOfYear + 1)) + "-" + MoneySaveUtils.formatTwoDigits(dayOfMonth);
		
		// With zero padding, yyyyMMdd numbers sort like dates, so a larger number is a later day;
		// today itself is accepted.
		if(Integer.parseInt(MoneySaveUtils.formatCurrentDate("yyyyMMdd")) < Integer.parseInt(beginDate.replaceAll("-", ""))) {
			MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_fail_over_now_date));
		} else {
			MoneySaveUtils.putPreference(this.activity.prefs, "begin_date", beginDate);
			
			this.activity.updateForceBeginDateSummary(beginDate);
		}
	}
}

/*
 * Opens a date picker for the forced begin date. The picker starts at the stored begin_date or,
 * when none is stored, at a date worked out from the begin_day setting.
 */
package kr.zenrevio.moneySave.setting;

import android.app.DatePickerDialog;
import android.preference.Preference;

import kr.zenrevio.moneySave.MoneySaveUtils;

final class BeginDateClickListener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource3 activity;

	BeginDateClickListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String beginDate = this.activity.prefs.getString("begin_date", "");
		if("".equals(beginDate)) {
			int beginDay = MoneySaveUtils.parseBeginDay(this.activity.prefs, MoneySaveUtils.valueOrDefault(this.activity.prefs.getString("begin_day", "1"), "1"));
			// Day 1 always falls in the current month. Other days use the current month once that
			// day has come: begin day 25 on the 30th gives this month's 25th.
			if(1 == beginDay) {
				beginDate = MoneySaveUtils.formatCurrentDate("yyyy-MM-") + MoneySaveUtils.formatTwoDigits(beginDay);
			} else if(beginDay > Integer.parseInt(MoneySaveUtils.formatCurrentDate("dd"))) {
				beginDate = MoneySaveUtils.formatDate("yyyy-MM-", -1, 0) + MoneySaveUtils.formatTwoDigits(beginDay);
			} else {
				beginDate = MoneySaveUtils.formatCurrentDate("yyyy-MM-") + MoneySaveUtils.formatTwoDigits(beginDay);
			}
		} else {
			beginDate = this.activity.prefs.getString("begin_date", "");
		}
		String []temp = beginDate.split("-");
		// The string must be yyyy-MM-dd; DatePickerDialog counts months from 0, hence the -1.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, this.activity.dateSetListener, Integer.parseInt(temp[0]), (Integer.parseInt(temp[1]) - 1), Integer.parseInt(temp[2]));
		datePickerDialog.show();
		
		return true;
	}
	
}

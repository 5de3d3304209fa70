/*
 * Checks a new begin day. Only a whole number from 1 to 28 is accepted and its summary refreshed;
 * anything else shows a toast and is refused.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class BeginDayChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource3 activity;

	BeginDayChangeListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isSuccess = true;
		
		String beginDay = ((String)newValue).trim();
		if("".equals(beginDay)) {
			MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_fail_set_begin_day));
			isSuccess = false;
		} else if("".equals(beginDay.replaceAll("[0-9]", ""))) {
			try {
				// Parsing and printing drops leading zeros, so "07" is shown as "7".
				beginDay = Integer.toString(Integer.parseInt(beginDay));
			} catch(NumberFormatException e) {
				// Too many digits for an int: out of range like any other day above 28.
				beginDay = "0";
			}
			if((1 <= Integer.parseInt(beginDay)) && (28 >= Integer.parseInt(beginDay))) {
				
				this.activity.updateBeginDaySummary(beginDay);
				isSuccess = true;
			} else {
				MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_fail_set_begin_day));
				isSuccess = false;
			}
		} else {
			MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_fail_set_begin_day));
			isSuccess = false;
		}
		
		// Returning false makes the preference keep its old value.
		return isSuccess;
	}
}

package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

/**
 * Empty input shows as 0, and digits-only input that fits an int is normalized, so "007" becomes
 * "7". The stored value stays the raw text. Any other input shows a toast and is not saved.
 */
final class TargetMoneyChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource3 activity;

	TargetMoneyChangeListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String targetMoney = ((String)newValue).trim();
		if("".equals(targetMoney)) {
			targetMoney = "0";
		} else if("".equals(targetMoney.replaceAll("[0-9]", ""))) {
			try {
				targetMoney = Integer.toString(Integer.parseInt(targetMoney));
			} catch(NumberFormatException e) {
				// Too many digits for an int: refused like any other bad input.
				MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_fail_set_target_money));
				return false;
			}
		} else {
			MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_fail_set_target_money));
			return false;
		}
		
		this.activity.updateTargetMoneySummary(targetMoney);
		
		return true;
	}
}

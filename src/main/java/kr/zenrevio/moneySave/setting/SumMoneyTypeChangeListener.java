/*
 * Shows the chosen sum money type in its summary and accepts the change.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class SumMoneyTypeChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource4 activity;

	SumMoneyTypeChangeListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String sumMoneyType = (String)newValue;
		// The new value is passed directly, since the stored one is not yet updated.
		this.activity.updateSumMoneyTypeSummary(sumMoneyType);
		return true;
	}
}

/*
 * Updates the SMS type summary with the newly chosen value and always accepts it.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class SmsTypeChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource6 activity;

	SmsTypeChangeListener(PrefActivityFromResource6 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String smsType = (String)newValue;
		// newValue is used because the preference still holds the old value here.
		this.activity.updateSmsTypeSummary(smsType);
		
		return true;
	}
}

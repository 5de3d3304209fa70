/*
 * Shows the newly chosen vibe time value in its summary and accepts it.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class VibeTimeChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource5 activity;

	VibeTimeChangeListener(PrefActivityFromResource5 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String value = (String)newValue;
		// Uses newValue, since the preference has not stored the change yet.
		this.activity.updateVibeTimeSummary(value);
		
		return true;
	}
}

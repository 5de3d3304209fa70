/*
 * Refreshes the main display summary with the newly chosen value and accepts the change.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class MainDisplayChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource4 activity;

	MainDisplayChangeListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String mainDisplay = (String)newValue;
		// newValue is used because the preference still holds the old value during this callback.
		this.activity.updateMainDisplaySummary(mainDisplay);
		
		return true;
	}
}

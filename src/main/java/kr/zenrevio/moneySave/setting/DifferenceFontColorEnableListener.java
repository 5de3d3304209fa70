/*
 * Keeps the difference font color picker enabled only while its on/off switch is checked.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class DifferenceFontColorEnableListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource4 activity;

	DifferenceFontColorEnableListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isUse = (Boolean)newValue;
		// Decided from newValue because the stored state is not updated yet during this callback;
		// returning true saves it.
		if(isUse) {
			
			this.activity.differenceFontColorSelectPref.setEnabled(true);
		} else {
			
			this.activity.differenceFontColorSelectPref.setEnabled(false);
		}
		
		return true;
	}
}

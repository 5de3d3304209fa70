/*
 * Keeps the forced begin date field enabled only while its switch is checked.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class ForceBeginDateEnableListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource3 activity;

	ForceBeginDateEnableListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isChecked = (Boolean)newValue;
		// Reads newValue because the switch has not stored its state yet; returning true lets the
		// change be saved.
		if(isChecked) {
			
			this.activity.editForceBeginDatePref.setEnabled(true);
		} else {
			
			this.activity.editForceBeginDatePref.setEnabled(false);
		}
		
		return true;
	}
}

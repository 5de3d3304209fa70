/*
 * Ties the SMS auto-save preference to this switch: enabled when checked, disabled when not.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class GroupEnableListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource6 activity;

	GroupEnableListener(PrefActivityFromResource6 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isChecked = (Boolean)newValue;
		// Decided from newValue, since the stored value still holds the old state here.
		if(isChecked) {
			
			this.activity.smsAutoSavePref.setEnabled(true);
		} else {
			
			this.activity.smsAutoSavePref.setEnabled(false);
		}
		return true;
	}
}

/*
 * Disables the SMS type preference while this switch is checked and enables it again when
 * unchecked, the reverse of the other enable listeners.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class InverseEnableListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource6 activity;

	InverseEnableListener(PrefActivityFromResource6 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isChecked = (Boolean)newValue;
		if(isChecked) {
			
			this.activity.smsTypePref.setEnabled(false);
		} else {
			
			this.activity.smsTypePref.setEnabled(true);
		}
		// Returning true lets the switch change be saved.
		return true;
	}
}

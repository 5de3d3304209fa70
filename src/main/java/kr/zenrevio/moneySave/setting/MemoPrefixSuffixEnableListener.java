/*
 * Keeps the memo prefix/suffix field enabled only while its switch is checked.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class MemoPrefixSuffixEnableListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource4 activity;

	MemoPrefixSuffixEnableListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isChecked = (Boolean)newValue;
		// Uses newValue because the stored state is still the old one during this callback;
		// returning true saves the switch.
		if(isChecked) {
			
			this.activity.memoPrefixSuffixPref.setEnabled(true);
		} else {
			
			this.activity.memoPrefixSuffixPref.setEnabled(false);
		}
		
		return true;
	}
}

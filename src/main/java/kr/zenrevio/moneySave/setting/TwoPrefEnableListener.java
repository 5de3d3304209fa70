/*
 * Enables passwordPref and vibeTimePref together while this switch is checked, and disables both
 * when it is not.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class TwoPrefEnableListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource5 activity;

	TwoPrefEnableListener(PrefActivityFromResource5 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isChecked = (Boolean)newValue;
		// Both change together, so neither can be enabled on its own here.
		if(isChecked) {
			
			this.activity.passwordPref.setEnabled(true);
			this.activity.vibeTimePref.setEnabled(true);
		} else {
			
			this.activity.passwordPref.setEnabled(false);
			this.activity.vibeTimePref.setEnabled(false);
		}
		
		return true;
	}
}

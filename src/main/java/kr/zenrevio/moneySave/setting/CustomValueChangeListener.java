/*
 * Passes a changed custom value, untrimmed and unchecked, to the tab target money summary and
 * always accepts it.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class CustomValueChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource3 activity;

	CustomValueChangeListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String customValue = (String)newValue;
		
		// Returning true stores the text exactly as entered.
		this.activity.updateTabTargetMoneySummary(customValue);
		
		return true;
	}
}

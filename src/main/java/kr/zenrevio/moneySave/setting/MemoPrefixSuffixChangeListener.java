/*
 * Shows the new memo prefix or suffix text in its summary, without checking or trimming it, and
 * accepts it.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class MemoPrefixSuffixChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource4 activity;

	MemoPrefixSuffixChangeListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		
		String beforeMemo = (String)newValue;
		// Any text, empty included, reaches the summary unchanged.
		this.activity.updateMemoPrefixSuffixSummary(beforeMemo);
		
		return true;
	}
}

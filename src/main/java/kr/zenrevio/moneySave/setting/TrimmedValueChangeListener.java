/*
 * Shows the trimmed text in the tab target money memo summary and accepts the change.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class TrimmedValueChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource3 activity;

	TrimmedValueChangeListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Trimming affects only the summary; the value stored is the untrimmed text.
		String customMemoValue = ((String)newValue).trim();
		
		this.activity.updateTabTargetMoneyMemoSummary(customMemoValue);
		
		return true;
	}
}

/*
 * Refreshes the custom backup path summary whenever the path text changes.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class CustomBackupPathChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource7 activity;

	CustomBackupPathChangeListener(PrefActivityFromResource7 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String customBackupPath = ((String)newValue).trim();
		// Only the summary sees the trimmed path; returning true stores the text as it was typed.
		this.activity.updateCustomBackupPathSummary(customBackupPath);
		
		return true;
	}
}

/*
 * Reacts to turning the custom backup path on or off. It may show a warning, updates the path
 * summary, and enables or disables the path field.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class CustomBackupPathToggleListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource7 activity;

	CustomBackupPathToggleListener(PrefActivityFromResource7 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean isChecked = (Boolean)newValue;
		if(isChecked) {
			MoneySaveUtils.showAlert(this.activity, this.activity.resources.getString(R.string.setting_custom_backup_path_title), this.activity.resources.getString(R.string.setting_use_custom_backup_path_warning));
			
			// The stored path is read from prefs because this change carries only the boolean.
			this.activity.updateCustomBackupPathSummary(this.activity.prefs.getString("custom_backup_path", "").trim());
		} else {
			// When switched off, the summary gets null instead of a path.
			this.activity.updateCustomBackupPathSummary(null);
		}
		
		// The path field follows the new state, so it can be edited only while the switch is on.
		this.activity.customBackupPathPref.setEnabled(isChecked);
		return true;
	}
}

/*
 * Refreshes the tab order summary with the chosen order and accepts it.
 */
package kr.zenrevio.moneySave.setting;

import android.preference.Preference;

final class TabOrderChangeListener implements Preference.OnPreferenceChangeListener {
	final PrefActivityFromResource4 activity;

	TabOrderChangeListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String tabOrder = ((String)newValue);
		// The value is not checked; any choice is saved.
		this.activity.updateTabOrderSummary(tabOrder);
		
		return true;
	}
}

/*
 * Opens a fixed web page in whichever app handles ACTION_VIEW for it when the preference is
 * clicked.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class OpenCafeLinkListener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource1 activity;
	OpenCafeLinkListener(PrefActivityFromResource1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Uri uri = Uri.parse("http://cafe.example/club/1");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);

		// Returning true tells the preference framework the click was handled.
		return true;
	}
}

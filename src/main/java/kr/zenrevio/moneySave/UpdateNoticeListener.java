/*
 * Whatever button is pressed, stores the given version code under "app_version_code" in the
 * preferences and then closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class UpdateNoticeListener implements DialogInterface.OnClickListener {

	private final SharedPreferences preferences;
	private final int versionCode;
	
	UpdateNoticeListener(final SharedPreferences preferences, final int versionCode) {
		this.preferences		= preferences;
		this.versionCode		= versionCode;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		MoneySaveUtils.putPreference(preferences, "app_version_code", versionCode);
		
		dialog.dismiss();
	}
}

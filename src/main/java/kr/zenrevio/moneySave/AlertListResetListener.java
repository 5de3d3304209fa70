/*
 * On the positive dialog button, has alertDb run initAlert and then reloads the list; any other
 * button leaves the data unchanged.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class AlertListResetListener implements
		DialogInterface.OnClickListener {

	final AlertList alertList;

	AlertListResetListener(AlertList alertList) {
		this.alertList = alertList;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		if (which == DialogInterface.BUTTON1) {
			alertList.alertDb.initAlert();
			alertList.loadAlerts();
		}
	}
}

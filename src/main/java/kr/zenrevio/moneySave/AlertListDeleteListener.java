/*
 * On the dialog's positive button, deletes the alert whose id is in selectedId and reloads the
 * list; any other button changes nothing.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class AlertListDeleteListener implements
		DialogInterface.OnClickListener {

	final AlertList alertList;

	AlertListDeleteListener(AlertList alertList) {
		this.alertList = alertList;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		if (which == DialogInterface.BUTTON1) {
			alertList.alertDb.deleteAlert(alertList.selectedId);
			alertList.loadAlerts();
		}
	}
}

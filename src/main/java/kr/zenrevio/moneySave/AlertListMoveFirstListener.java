/*
 * Calls alertDb.moveAlert with mode 1 for the selected alert, reloads the list, then reselects the
 * entry at index position minus 1.
 */
package kr.zenrevio.moneySave;

import android.view.View;

import kr.zenrevio.moneySave.entity.Alert;

final class AlertListMoveFirstListener implements View.OnClickListener {

	final AlertList alertList;

	AlertListMoveFirstListener(AlertList alertList) {
		this.alertList = alertList;
	}

	public void onClick(View view) {
		int position = alertList.alertDb.moveAlert(alertList.alerts, 1, alertList.selectedAlert);
		// loadAlerts refills alerts, so selectedAlert is read again from the new list.
		alertList.loadAlerts();
		if (position >= 0) {
			alertList.selectedAlert = ((Alert) alertList.alerts.get(position - 1));
		}
	}
}

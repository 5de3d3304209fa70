/*
 * Calls alertDb.moveAlert with mode 4 for the selected alert, reloads the list, then reselects the
 * entry at index position minus 1.
 */
package kr.zenrevio.moneySave;

import android.view.View;

import kr.zenrevio.moneySave.entity.Alert;

final class AlertListMoveLastListener implements View.OnClickListener {

	final AlertList alertList;

	AlertListMoveLastListener(AlertList alertList) {
		this.alertList = alertList;
	}

	public void onClick(View view) {
		int position = alertList.alertDb.moveAlert(alertList.alerts, 4, alertList.selectedAlert);
		// The list is reloaded before the lookup so the index refers to the new order.
		alertList.loadAlerts();
		if (position >= 0) {
			alertList.selectedAlert = ((Alert) alertList.alerts.get(position - 1));
		}
	}
}

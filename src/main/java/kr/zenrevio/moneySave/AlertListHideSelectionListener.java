/*
 * Hides the sort panel, so rows drawn after this no longer star the selected alert.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class AlertListHideSelectionListener implements
		View.OnClickListener {

	final AlertList alertList;

	AlertListHideSelectionListener(AlertList alertList) {
		this.alertList = alertList;
	}

	public void onClick(View view) {
		alertList.sortLayout.setVisibility(View.GONE);
	}
}

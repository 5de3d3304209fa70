/*
 * Sets gubunId from the picked item of the moneyGubuns dialog, then updates the labels, refreshes
 * the list and closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.Gubun;

final class SumMoneyGubunSelectListener implements
		DialogInterface.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyGubunSelectListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// Item 0 sets -1, and item n maps to moneyGubuns entry n minus 1, so the dialog list is
		// one longer than moneyGubuns.
		if (which == 0)
			sumMoneyList.gubunId = -1;
		else
			sumMoneyList.gubunId = ((Gubun) sumMoneyList.moneyGubuns.get(which - 1))
					.getId();
		sumMoneyList.updateFilterLabels();
		sumMoneyList.refreshList();
		dialog.dismiss();
	}
}

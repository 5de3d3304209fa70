/*
 * Shows SumMoneyList's managed dialog with id 3 when clicked.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class SumMoneyTypeDialogListener implements View.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyTypeDialogListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(View view) {
		sumMoneyList.showDialog(3);
	}
}

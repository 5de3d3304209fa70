/*
 * Shows managed dialog 4 when moneyType is 0 and dialog 1 for any other type.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class SumMoneyGubunDialogListener implements View.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyGubunDialogListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(View view) {
		if (sumMoneyList.moneyType == 0)
			sumMoneyList.showDialog(4);
		else
			sumMoneyList.showDialog(1);
	}
}

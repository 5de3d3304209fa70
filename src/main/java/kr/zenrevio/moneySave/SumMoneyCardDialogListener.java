package kr.zenrevio.moneySave;

import android.view.View;

final class SumMoneyCardDialogListener implements View.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyCardDialogListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(View view) {
		// Id 2 must match the card dialog that SumMoneyList creates.
		sumMoneyList.showDialog(2);
	}
}

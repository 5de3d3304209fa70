/*
 * Turns a pick in the card dialog into the list screen's card filter, then redoes its filter
 * labels and rows and closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.Card;

final class SumMoneyCardSelectListener implements
		DialogInterface.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyCardSelectListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		// Entry 0 sets -1. Other entries are shifted by one leading entry into cards.
		if (which == 0)
			sumMoneyList.cardId = -1;
		else
			sumMoneyList.cardId = ((Card) sumMoneyList.cards.get(which - 1)).getId();
		// Labels and rows are both redone after cardId changes, so they show the same filter.
		sumMoneyList.updateFilterLabels();
		sumMoneyList.refreshList();
		dialog.dismiss();
	}
}

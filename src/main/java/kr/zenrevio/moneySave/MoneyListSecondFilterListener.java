/*
 * Applies the card filter picked in the list dialog, then refreshes the labels and reloads the
 * list.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.Card;

final class MoneyListSecondFilterListener implements
		android.content.DialogInterface.OnClickListener {
	final MoneyList list;

	MoneyListSecondFilterListener(MoneyList activity) {
		list = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		// Item 0 sets -1 with no list lookup; item n takes the id of cardList entry n-1, so item 1
		// reads index 0.
		if (id == 0) {
			list.iCard = -1;
		} else {
			list.iCard = ((Card) list.cardList.get((id - 1))).getId();
		}

		list.refreshFilterLabels();
		list.updateMoneyList();
		dialog.dismiss();
	}
}

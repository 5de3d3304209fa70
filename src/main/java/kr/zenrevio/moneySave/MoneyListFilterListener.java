/*
 * Applies the category filter picked in the list dialog, then refreshes the labels and reloads the
 * list.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.Gubun;

final class MoneyListFilterListener implements
		android.content.DialogInterface.OnClickListener {
	final MoneyList list;

	MoneyListFilterListener(MoneyList activity) {
		list = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		// Item 0 sets -1 with no list lookup; item n takes the id of gubunList entry n-1, so item
		// 3 reads index 2.
		if (id == 0) {
			list.iGubun = -1;
		} else {
			list.iGubun = ((Gubun) list.gubunList.get((id - 1))).getId();
		}

		list.refreshFilterLabels();
		list.updateMoneyList();
		dialog.dismiss();
	}
}

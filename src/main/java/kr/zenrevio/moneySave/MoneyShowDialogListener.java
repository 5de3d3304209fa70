/*
 * Opens MoneyList's managed dialog with id 1 through showDialog when clicked.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyShowDialogListener implements android.view.View.OnClickListener {

	final MoneyList list;

	MoneyShowDialogListener(MoneyList moneylist) {
		list = moneylist;
	}

	@Override
	public final void onClick(View v) {
		list.showDialog(1);
	}
}

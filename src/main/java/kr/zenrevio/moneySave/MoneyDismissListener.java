/*
 * Dismisses the dialog whatever button was pressed, leaving MoneyList and its records untouched.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class MoneyDismissListener implements android.content.DialogInterface.OnClickListener {

	final MoneyList list;

	MoneyDismissListener(MoneyList moneylist) {
		list = moneylist;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Lets the user pick one of two SMS screens from a dialog: positive opens SmsList, neutral opens
 * SmsList2, and any other button closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.content.Intent;

final class MoneyListSmsChoiceListener implements
		android.content.DialogInterface.OnClickListener {
	final MoneyList list;

	MoneyListSmsChoiceListener(MoneyList activity) {
		list = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		// SmsList comes back with request code 9.
		if (id == DialogInterface.BUTTON_POSITIVE) {
			Intent oIntent = new Intent(list.getApplicationContext(), SmsList.class);
			list.startActivityForResult(oIntent, 9);
		} else if (id == DialogInterface.BUTTON_NEUTRAL) {
			Intent oIntent = new Intent(list.getApplicationContext(), SmsList2.class);
			// SmsList2 uses request code 10, so its result can be told apart from SmsList's code 9
			// when it returns.
			list.startActivityForResult(oIntent, 10);
		} else {
			dialog.dismiss();
		}
	}
}

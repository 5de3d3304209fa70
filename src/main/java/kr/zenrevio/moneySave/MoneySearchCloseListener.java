/*
 * Dismisses the search dialog without touching sDscpt or sMemo, so the list keeps its current
 * filter.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class MoneySearchCloseListener implements android.content.DialogInterface.OnClickListener {

	final MoneySearchDialogListener parent;

	MoneySearchCloseListener(MoneySearchDialogListener moneysearchdialoglistener) {
		parent = moneysearchdialoglistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

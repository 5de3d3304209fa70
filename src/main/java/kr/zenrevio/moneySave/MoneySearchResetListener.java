/*
 * Clears both search terms, restores the plain search label and reloads the full list.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class MoneySearchResetListener implements android.content.DialogInterface.OnClickListener {

	final MoneySearchDialogListener parent;

	MoneySearchResetListener(MoneySearchDialogListener moneysearchdialoglistener) {
		parent = moneysearchdialoglistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.list.sDscpt = "";
		parent.list.sMemo = "";
		parent.list.txtSearch.setText(parent.list.res.getString(R.string.lbl_search));
		parent.list.updateMoneyList();
	}
}

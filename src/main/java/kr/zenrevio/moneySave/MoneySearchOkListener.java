/*
 * Applies the search terms typed into the search dialog to MoneyList and reloads its entries.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.widget.EditText;

final class MoneySearchOkListener implements android.content.DialogInterface.OnClickListener {

	final MoneySearchDialogListener parent;
	private final EditText descriptionEt;
	private final EditText memoEt;

	MoneySearchOkListener(MoneySearchDialogListener moneysearchdialoglistener, EditText descriptionInput, EditText memoInput) {
		parent = moneysearchdialoglistener;
		descriptionEt = descriptionInput;
		memoEt = memoInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both terms are trimmed, so input made only of spaces is stored as an empty string.
		parent.list.sDscpt = descriptionEt.getText().toString().trim();
		parent.list.sMemo = memoEt.getText().toString().trim();
		// The label gets asterisks even when both terms are empty, showing that a search was
		// applied.
		parent.list.txtSearch.setText((new StringBuilder()).append("*").append(parent.list.res.getString(R.string.lbl_search)).append("*").toString());
		parent.list.updateMoneyList();
	}
}

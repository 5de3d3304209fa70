/*
 * Builds and shows the search dialog for MoneyList from the money_search layout. The description
 * and memo fields start with the current terms. OK applies the entered terms through
 * MoneySearchOkListener, the cancel button clears them through MoneySearchResetListener, and close
 * only dismisses; each gets this listener to reach the list.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class MoneySearchDialogListener implements android.view.View.OnClickListener {

	final MoneyList list;

	MoneySearchDialogListener(MoneyList moneylist) {
		list = moneylist;
	}

	@Override
	public final void onClick(View view) {
		View searchForm = list.getLayoutInflater().inflate(R.layout.money_search, null);
		EditText descriptionEt = (EditText) searchForm.findViewById(R.id.et_search);
		EditText memoEt = (EditText) searchForm.findViewById(R.id.et_search2);
		// Prefilling with the current terms lets the user edit an active search instead of
		// retyping it.
		descriptionEt.setText(list.sDscpt);
		memoEt.setText(list.sMemo);
		(new AlertDialog.Builder(list)).setTitle(R.string.lbl_search).setPositiveButton(list.res.getString(R.string.btn_ok), new MoneySearchOkListener(this, descriptionEt,
				memoEt)).setNeutralButton(list.res.getString(R.string.btn_cancel), new MoneySearchResetListener(this)).setNegativeButton(
				list.res.getString(R.string.lbl_menu_close), new MoneySearchCloseListener(this)).setView(searchForm).show();
	}
}

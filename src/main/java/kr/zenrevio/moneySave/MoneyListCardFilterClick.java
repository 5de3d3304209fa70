package kr.zenrevio.moneySave;

import android.view.View;

/**
 * Opens the card/account filter dialog of the list screen. Id 2 is the dialog id passed to
 * showDialog.
 */
final class MoneyListCardFilterClick implements View.OnClickListener {

	final MoneyList list;

	/**
	 * Keeps the owning list screen so the click can open its dialog.
	 */
	MoneyListCardFilterClick(MoneyList activity) {
		list = activity;
	}

	/**
	 * Every click asks for dialog 2 and ignores which view was clicked.
	 */
	@Override
	public final void onClick(View v) {
		list.showDialog(2);
	}
}

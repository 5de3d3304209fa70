/*
 * Sets moneyType from the i_money_type_value array at the picked index and clears the gubun and
 * card filters to -1. It then reloads the category and account lists, refreshes the labels and the
 * list, and closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class SumMoneyTypeChoiceListener implements
		DialogInterface.OnClickListener {

	final SumMoneyList sumMoneyList;

	SumMoneyTypeChoiceListener(SumMoneyList sumMoneyList) {
		this.sumMoneyList = sumMoneyList;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		sumMoneyList.moneyType = sumMoneyList.resources
				.getIntArray(R.array.i_money_type_value)[which];
		sumMoneyList.gubunId = -1;
		sumMoneyList.cardId = -1;
		// The lists are reloaded before updateFilterLabels and refreshList, so both run with the
		// fresh data.
		sumMoneyList.moneyGubuns = MoneySaveUtils.loadCategories("M", sumMoneyList.dbHelper);
		sumMoneyList.payGubuns = MoneySaveUtils.loadCategories("P", sumMoneyList.dbHelper);
		sumMoneyList.cards = MoneySaveUtils.loadBankAccounts(sumMoneyList.dbHelper);
		sumMoneyList.updateFilterLabels();
		sumMoneyList.refreshList();
		dialog.dismiss();
	}
}

/*
 * Asks moveCategory to move the selected category with argument 1, reloads the list, then picks
 * the new selection from the returned index.
 */
package kr.zenrevio.moneySave;

import android.view.View;

import kr.zenrevio.moneySave.entity.Gubun;

final class GubunPosition1Listener implements android.view.View.OnClickListener {

	final GubunList list;

	GubunPosition1Listener(GubunList gubunlist) {
		this.list = gubunlist;
	}

	@Override
	public final void onClick(View v) {
		int index = list.dbHelper.moveCategory(list.gubunList, 1, list.selectedGubun);
		list.reloadList();
		// The index is read as one-based: a result of 3 selects list element 2, and a negative
		// result keeps the old selection.
		if (index >= 0) {
			list.selectedGubun = (Gubun) list.gubunList.get(index-1);
		}
	}
}

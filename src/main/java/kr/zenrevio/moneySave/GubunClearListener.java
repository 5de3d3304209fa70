/*
 * On the positive button, resets the categories of list.type through initGubun, reloads the list
 * and raises the shared change flags in MoneySaveUtils; every other button returns without
 * changes.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class GubunClearListener implements DialogInterface.OnClickListener {

	final GubunList list;

	GubunClearListener(GubunList gubunList) {
		this.list = gubunList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			list.dbHelper.initGubun(list.type);
			list.reloadList();
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
			MoneySaveUtils.alertListDirty = true;
			return;
		case DialogInterface.BUTTON_NEGATIVE:
			return;
		case DialogInterface.BUTTON_NEUTRAL:
			return;
		default:
			return;
		}
	}
}

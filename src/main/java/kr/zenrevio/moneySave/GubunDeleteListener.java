/*
 * On the positive button, deletes the selected entry of GubunList's current type through its
 * dbHelper, reloads the list and raises the shared MoneySaveUtils change flags. Other buttons do
 * nothing.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class GubunDeleteListener implements DialogInterface.OnClickListener {

	final GubunList			gubunList;
	
	GubunDeleteListener(final GubunList gubunList) {
		this.gubunList		= gubunList;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
		if(which == DialogInterface.BUTTON_POSITIVE) {	// 삭제
			gubunList.dbHelper.deleteGubun(gubunList.type, gubunList.selectedId);
			gubunList.reloadList();
			
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
			MoneySaveUtils.alertListDirty = true;
		}
	}
}

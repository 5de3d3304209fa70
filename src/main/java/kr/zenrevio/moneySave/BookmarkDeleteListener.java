/*
 * On the positive button of the delete confirmation, deletes the record that BookmarkList has
 * selected by selectedId and selectedDivide, raises the shared MoneySaveUtils change flags and
 * reloads the bookmarks. Other buttons do nothing.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class BookmarkDeleteListener implements DialogInterface.OnClickListener {

	final BookmarkList		bookmarkList;
	
	BookmarkDeleteListener(final BookmarkList bookmarkList) {
		this.bookmarkList		= bookmarkList;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		if(which == DialogInterface.BUTTON_POSITIVE) {	// 삭제
			bookmarkList.database.deleteMoney(bookmarkList.selectedId, bookmarkList.selectedDivide);
			// These flags are static, so other screens can see that the data changed.
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved		= true;
			MoneySaveUtils.recordModified		= true;
			
			bookmarkList.loadBookmarks();
		}
	}
}

/*
 * Handles the option dialog for BookmarkList's selected bookmark. The positive button opens the
 * add dialog for it, the neutral button asks for delete confirmation through
 * bookmarkList.confirmListener, and any other button closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class BookmarkOptionListener implements DialogInterface.OnClickListener {

	final BookmarkList		bookmarkList;
	
	BookmarkOptionListener(final BookmarkList bookmarkList) {
		this.bookmarkList			= bookmarkList;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		if(which == DialogInterface.BUTTON_POSITIVE) {
			// 추가
			bookmarkList.showAddBookmarkDialog(bookmarkList.selectedBookmark);
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			// 삭제
			bookmarkList.selectedId = bookmarkList.selectedBookmark.getSeq();
			
			new AlertDialog.Builder(bookmarkList)
				.setTitle(bookmarkList.resources.getString(R.string.app_name))
				.setMessage(bookmarkList.selectedBookmark.getDescription() + " " + (bookmarkList.selectedDivide > 0 ? bookmarkList.resources.getString(R.string.msg_del_money_divide) : bookmarkList.resources.getString(R.string.msg_del_money)))
				.setPositiveButton(bookmarkList.resources.getString(R.string.msg_yes), bookmarkList.confirmListener)
				.setNegativeButton(bookmarkList.resources.getString(R.string.msg_no), bookmarkList.confirmListener)
				.show();
		} else {
			// 닫기
			dialog.dismiss();
		}
	}
}

/*
 * Copies a bookmark record into a new money entry dated in the current period. The button that was
 * pressed decides how much of the bookmark's date is replaced by today's date, and the day is then
 * clamped to the month end. The bookmark's payment data, description, memo, amount and divide
 * sequence go to MoneySaveUtils.saveEntry, and a toast then confirms the save.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.MoneyRecord;

final class BookmarkAddListener implements DialogInterface.OnClickListener {

	final BookmarkList		bookmarkList;
	
	private final MoneyRecord dto;
	
	BookmarkAddListener(final BookmarkList bookmarkList, final MoneyRecord dto) {
		this.bookmarkList		= bookmarkList;
		this.dto				= dto;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		String formattedDt = dto.getDateTime();
		
		String prefix = "";
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Characters 6-7 of the stored date-time hold the day, so the positive button keeps
			// that day under the current year and month.
			prefix = MoneySaveUtils.formatCurrentDate("yyyyMM") + formattedDt.substring(6, 8);
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			// The neutral button keeps the stored characters 4-7 (month and day) under the current
			// year.
			prefix = MoneySaveUtils.formatCurrentDate("yyyy") + formattedDt.substring(4, 8);
		} else {
			// Any other button takes today's full date.
			prefix = MoneySaveUtils.formatCurrentDate("yyyyMMdd");
		}
		
		// A day the month lacks, such as the 31st in a 30-day month, becomes its last day.
		String monthEnd = MoneySaveUtils.toMonthEndDate(prefix.substring(0, 6) + "01").replaceAll("-", "");
		// Both values are eight-digit strings of the same form, so string order matches date order
		// and only a day past the month end is replaced.
		if (0 < prefix.compareTo(monthEnd)) {
			prefix = monthEnd;
		}
		
		// Four zeros are appended after the date to give the new entry a fixed time part.
		formattedDt = prefix + "0000";
		
		// The returned slots 0, 1 and 2 hold the money type, gubun and card index, in that order.
		int[] row = BookmarkList.getPaymentInfo(dto);
		int moneyType	= row[0];
		int gubun		= row[1];
		int cardIdx		= row[2];
		
		String moneyDscpt	= dto.getDescription();
		String moneyMemo	= dto.getMemo();
		int money			= dto.getAmount();
		int divideSeq		= dto.getDivideSeq();
		
		MoneySaveUtils.saveEntry(bookmarkList.getApplicationContext(), bookmarkList.resources, bookmarkList.database, moneyType, true, -1, formattedDt, gubun, cardIdx, moneyDscpt, money, moneyMemo, divideSeq, false, -1);
		MoneySaveUtils.showToast(bookmarkList.getApplicationContext(), bookmarkList.resources.getString(R.string.msg_add_list));
	}
}

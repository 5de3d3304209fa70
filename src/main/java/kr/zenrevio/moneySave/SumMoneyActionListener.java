/*
 * Opens a detail view for the row identified by tag. The positive button uses mode 3, the neutral
 * button (BUTTON3) uses mode 1, and any other button uses mode 2.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class SumMoneyActionListener implements DialogInterface.OnClickListener {

	final SumMoneyList sumMoneyList;
	private final String tag;

	SumMoneyActionListener(SumMoneyList sumMoneyList, String tag) {
		this.sumMoneyList = sumMoneyList;
		this.tag = tag;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		if (which == DialogInterface.BUTTON1)
			sumMoneyList.openDetail(3, tag);
		else if (which == DialogInterface.BUTTON3)
			sumMoneyList.openDetail(1, tag);
		else
			sumMoneyList.openDetail(2, tag);
	}
}

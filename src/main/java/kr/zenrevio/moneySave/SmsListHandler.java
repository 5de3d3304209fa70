/*
 * Runs when the SMS list is ready: hides the progress display, binds list.items to a new
 * SmsRowAdapter, enables the context menu on the list, and alerts when there are no messages.
 */
package kr.zenrevio.moneySave;

import android.os.Handler;
import android.os.Message;

final class SmsListHandler extends Handler {

	final SmsList list;

	SmsListHandler(SmsList activity) {
		list = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		MoneySaveUtils.dismissProgress();
        SmsRowAdapter adapter = new SmsRowAdapter(list, list, list.items);
		list.setListAdapter(adapter);
		
		list.registerForContextMenu(list.getListView());
		
		// A null list and an empty list both lead to the no-SMS alert, which comes after the
		// adapter is set.
		if (list.items == null || list.items.size() == 0) {
			MoneySaveUtils.showAlert(list,
					list.resources.getString(R.string.msg_fail_title_no_sms),
					list.resources.getString(R.string.msg_fail_detail_no_sms));
		}

	}
}

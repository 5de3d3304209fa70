/*
 * Runs when the load thread posts. It closes the wait dialog, binds list.items to a new
 * SmsList2Adapter, registers the list view for a context menu, then shows one of two alerts.
 */
package kr.zenrevio.moneySave;

import android.os.Handler;
import android.os.Message;

final class SmsList2LoadHandler extends Handler {
	final SmsList2 list;

	SmsList2LoadHandler(SmsList2 list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		MoneySaveUtils.dismissProgress();
		final SmsList2Adapter adapter = new SmsList2Adapter(list, list, list.items);
		list.setListAdapter(adapter);
		list.registerForContextMenu(list.getListView());

		// Null or empty items, as after a failed load, select the no-SMS alert.
		if (list.items != null && list.items.size() != 0) {
			MoneySaveUtils.showAlert(list,
					list.resources.getString(R.string.msg_title_check_web),
					list.resources.getString(R.string.msg_detail_check_web));
		} else {
			MoneySaveUtils.showAlert(list,
					list.resources.getString(R.string.msg_fail_title_no_sms),
					list.resources.getString(R.string.msg_fail_detail_no_sms));
		}
	}
}

/*
 * Closes the wait dialog when a single SMS save ends, and shows a failure alert unless what is 1,
 * the value SmsSaveRunnable posts when the entry was saved.
 */
package kr.zenrevio.moneySave;

import android.os.Handler;
import android.os.Message;

final class SmsAddFailHandler extends Handler {
	final SmsList list;

	SmsAddFailHandler(SmsList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		MoneySaveUtils.dismissProgress();

		if (1 != msg.what) {
			MoneySaveUtils.showAlert(list, list.resources.getString(R.string.msg_fail_not_add_sms), list.resources.getString(R.string.msg_fail_not_add_sms_detail));
		}
	}
}

/*
 * Ends a bulk add. It closes the wait dialog, shows a toast with the saved count from what in
 * place of #cnt#, then finishes the SMS list.
 */
package kr.zenrevio.moneySave;

import android.os.Handler;
import android.os.Message;

final class SmsAddSuccessHandler extends Handler {
	final SmsList list;

	SmsAddSuccessHandler(SmsList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		MoneySaveUtils.dismissProgress();
		MoneySaveUtils.showToast(list.getApplicationContext(), list.resources.getString(R.string.msg_success_sms_all_add).replaceAll("#cnt#", Integer.toString(msg.what)));
		list.finish();
	}
}

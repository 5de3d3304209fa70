package kr.zenrevio.moneySave;

import android.content.Context;

import kr.zenrevio.moneySave.entity.SmsMessage2;

final class SmsReceiveTask implements Runnable {
	final SmsReceiver receiver;
	private final Context context;
	private final SmsMessage2 smsMsg;

	SmsReceiveTask(SmsReceiver logic, Context context, SmsMessage2 smsMsg) {
		this.receiver = logic;
		this.context = context;
		this.smsMsg = smsMsg;
	}

	@Override
	public final void run() {
		// Incoming SMS are auto-saved. compactSave follows "sms_auto_save", which defaults to
		// false, the source is 3 and bSmsReceive is true.
		MoneySaveUtils.autoAssignEntry(context, receiver.dbHelper, this.smsMsg, receiver.prefs.getBoolean("sms_auto_save", false), 3, true);

		// After each message the helper is closed and clearDbHelper() is called, unless dbHelper is
		// null.
		if (receiver.dbHelper != null) {
			receiver.dbHelper.close2();
			SmsReceiver.clearDbHelper(receiver);
		}
	}
}

package kr.zenrevio.moneySave;

import android.content.Context;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.SmsMessage2;

final class SmsReceiveTask implements Runnable {
	final SmsReceiver receiver;
	private final Context context;
	private final SmsMessage2 smsMsg;

	SmsReceiveTask(SmsReceiver receiver, Context context, SmsMessage2 smsMsg) {
		this.receiver = receiver;
		this.context = context;
		this.smsMsg = smsMsg;
	}

	@Override
	public final void run() {
		// Incoming SMS are auto-saved. compactSave follows "sms_auto_save", which defaults to
		// false, the source is 3 and bSmsReceive is true.
		// Each message has a helper of its own and closes it: the parts of a multipart SMS run at
		// the same time, and the receiver closes its own helper once it has stored them.
		MoneyDao dbHelper = new MoneyDao(context);
		MoneySaveUtils.autoAssignEntry(context, dbHelper, this.smsMsg, receiver.prefs.getBoolean("sms_auto_save", false), 3, true);
		dbHelper.close2();
	}
}

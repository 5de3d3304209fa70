/*
 * Handler that calls submitReview with init for every message it gets, whatever the message holds.
 */
package kr.zenrevio.moneySave;

import android.os.Handler;
import android.os.Message;

final class MoneyModInitHandler extends Handler {

	final MoneyMod mod;

	MoneyModInitHandler(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		mod.submitReview("init");
	}
}

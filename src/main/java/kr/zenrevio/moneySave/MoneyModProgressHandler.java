/*
 * On each message, shows the SMS rating divided by 10 with no decimals, then sends an empty
 * message to mod.uiHandler 100 ms later.
 */
package kr.zenrevio.moneySave;

import android.os.Handler;
import android.os.Message;

final class MoneyModProgressHandler extends Handler {

	final MoneyMod mod;

	MoneyModProgressHandler(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		if (mod.ratingViewSms != null) {
			// A rating of 50 gives 5.0, which %2.0f shows as " 5".
			float ratingScore = (float) mod.ratingViewSms.getRating()
					/ 10;

			mod.textSmsScore.setText(String.format("%2.0f", ratingScore));

			// Nothing is sent again once ratingViewSms is null.
			mod.uiHandler.sendEmptyMessageDelayed(0, 100);
		}
	}
}

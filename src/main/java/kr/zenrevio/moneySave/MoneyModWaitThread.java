/*
 * Background thread that calls loadIndexId until it returns true, then posts the field update to
 * the UI thread and dismisses the progress display.
 */
package kr.zenrevio.moneySave;

final class MoneyModWaitThread extends Thread {

	final MoneyMod mod;

    MoneyModWaitThread(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void run() {
		// 성공할 때까지 다시 시도한다.
		boolean result = false;
		// Each failed try is repeated at once, and the thread ends only after loadIndexId returns
		// true.
		while (!result) {
			result = mod.loadIndexId();
		}

		// 필드 초기화.
		mod.runOnUiThread(new MoneyModWaitRunnable(this));
		MoneySaveUtils.dismissProgress();
	}
}

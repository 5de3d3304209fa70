/*
 * Posted by MoneyModWaitThread to the UI thread; calls updateScoreBox for that thread's MoneyMod.
 */
package kr.zenrevio.moneySave;

final class MoneyModWaitRunnable implements Runnable {

	final MoneyModWaitThread thread;

    MoneyModWaitRunnable(MoneyModWaitThread activity) {
		thread = activity;
	}

	@Override
	public final void run() {
        MoneyMod.updateScoreBox(thread.mod);
	}
}

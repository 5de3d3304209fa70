package kr.zenrevio.moneySave;

import android.util.Log;

/**
 * Fills list.items on a worker thread, then posts what 0 to list.handler, also when loading fails.
 */
final class SmsList2LoadThread extends Thread {
	final SmsList2 list;

	SmsList2LoadThread(SmsList2 list) {
		this.list = list;
	}

	@Override
	public final void run() {
		try {
			list.items = SmsList2.loadSmsItems(list);
		} catch (Exception e) {
			Log.e("onCreate", e.getMessage(), e);
		} finally {
			// Also after a failure, so the progress dialog closes and the no-SMS alert shows.
			list.handler.sendEmptyMessage(0);
		}
	}
}

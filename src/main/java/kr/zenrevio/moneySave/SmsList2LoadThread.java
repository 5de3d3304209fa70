package kr.zenrevio.moneySave;

import android.util.Log;

/**
 * Fills list.items on a worker thread, then posts what 0 to list.handler.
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
			list.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			Log.e("onCreate", e.getMessage(), e);
		}
	}
}

package kr.zenrevio.moneySave;

import android.util.Log;

/**
 * Loads the SMS list on a worker thread, then signals loadHandler with what 0, also when loading
 * fails.
 */
final class SmsLoadThread extends Thread {
    final SmsList list;

    SmsLoadThread(SmsList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        try {
            // items is assigned before the signal, so the handler sees the loaded list.
            list.items = SmsList.loadSmsItems(list);
        } catch (Exception e) {
            Log.e("onCreate", e.getMessage(), e);
        } finally {
            // Also after a failure, so the progress dialog closes and the no-SMS alert shows.
            list.loadHandler.sendEmptyMessage(0);
        }
    }
}

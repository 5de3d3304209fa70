package kr.zenrevio.moneySave;

import android.util.Log;

/**
 * Loads the SMS list on a worker thread, then signals loadHandler with what 0.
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
            list.loadHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            Log.e("onCreate", e.getMessage(), e);
        }
    }
}

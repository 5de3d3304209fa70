/*
 * Offers each listed SMS to autoAssignEntry in compact mode with source 1, counts the ones
 * reported as saved, and posts that count as what to addSuccessHandler.
 */
package kr.zenrevio.moneySave;

import android.util.Log;

import kr.zenrevio.moneySave.entity.SmsMessage2;

final class SmsAddThread extends Thread {
    final SmsList list;

    SmsAddThread(SmsList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        try {
            MoneySaveUtils.silentMode = true;
            int cnt = 0;

            for (SmsMessage2 message : list.items) {
                if (MoneySaveUtils.autoAssignEntry(list, list.dbHelper,
                        message, true, 1, false)) {
                    cnt++;
                }
            }

            MoneySaveUtils.silentMode = false;
            // loadHandler only supplies the Message. sendMessage on addSuccessHandler makes that
            // handler the target, so loadHandler does not receive it.
            list.addSuccessHandler.sendMessage(list.loadHandler.obtainMessage(cnt));
        } catch (Exception e) {
            Log.e("onCreate", e.getMessage(), e);
        }
    }
}

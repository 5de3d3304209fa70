/*
 * Offers the list's selected SMS to autoAssignEntry, compact as set by the sms_click_save
 * preference (default false), with source 2 and not as a received SMS. It then posts what 1 or 0
 * to addFailHandler.
 */
package kr.zenrevio.moneySave;

import android.content.Context;

final class SmsSaveRunnable implements Runnable {
    final SmsList list;
    private final Context context;

    SmsSaveRunnable(SmsList list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            boolean result = MoneySaveUtils.autoAssignEntry(context, list.dbHelper, list.selectedItem, list.prefs.getBoolean("sms_click_save", false), 2, false);
            // loadHandler only supplies the Message. Sending it through addFailHandler makes that
            // handler receive it.
            list.addFailHandler.sendMessage(list.loadHandler.obtainMessage((result ? 1 : 0)));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is reported like an entry that was not saved.
            list.addFailHandler.sendMessage(list.loadHandler.obtainMessage(0));
        }
    }
}

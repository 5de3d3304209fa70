/*
 * Background thread that uploads the review, then posts a MoneyModUiRunnable to the UI thread and
 * dismisses the progress display.
 */
package kr.zenrevio.moneySave;

final class MoneyModSaveThread extends Thread {

    final MoneyMod mod;
	private final String sSubject;

    MoneyModSaveThread(MoneyMod activity, String subject) {
        mod = activity;
        sSubject = subject;
    }

    @Override
    public final void run() {
        MoneyMod.uploadReview(mod);
        // The runnable is only queued here and runs later on the UI thread, possibly after
        // dismissProgress has returned.
        mod.runOnUiThread(new MoneyModUiRunnable(this, sSubject));
        MoneySaveUtils.dismissProgress();
    }
}

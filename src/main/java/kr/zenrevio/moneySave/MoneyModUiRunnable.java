package kr.zenrevio.moneySave;

/**
 * UI-thread step after the save thread. It leaves for the list screen.
 */
final class MoneyModUiRunnable implements Runnable {

    final MoneyModSaveThread thread;
	private final String sSubject;

    MoneyModUiRunnable(MoneyModSaveThread activity, String subject) {
        thread = activity;
        sSubject = subject;
    }

	@Override
	public final void run() {
        // logDebug is static, so the fields held here are not needed for the call.
        MoneyMod.logDebug();
	}
}

// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.common.report): reports errors to the log only (no server).
package net.daum.adam.common.report;

import android.util.Log;

public class ErrorReporter {

	private static final ErrorReporter INSTANCE = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return INSTANCE;
	}

	public void report(Throwable t) {
		Log.w("ErrorReporter", t);
	}
}

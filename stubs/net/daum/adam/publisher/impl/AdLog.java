// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl): the SDK's log.
package net.daum.adam.publisher.impl;

import android.util.Log;

public class AdLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg, Throwable t) {
		Log.d(tag, msg, t);
	}

	/** The page an ad view opens with: none, so a new view stays blank. */
	public static String getUrl() {
		return null;
	}
}

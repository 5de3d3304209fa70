// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.common.util): the user agent of ad pages.
package net.daum.adam.common.util;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentHelper {

	/** The device's default WebView user agent. */
	public static String getUserAgent(Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}
}

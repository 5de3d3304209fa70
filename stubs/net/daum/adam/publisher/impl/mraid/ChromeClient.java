// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the chrome client of an ad view; it adds nothing.
package net.daum.adam.publisher.impl.mraid;

import android.webkit.WebChromeClient;

class ChromeClient extends WebChromeClient {

	private final AdWebView view;

	ChromeClient(AdWebView view) {
		this.view = view;
	}
}

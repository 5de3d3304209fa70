// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the object a full-screen ad page sees as "AdamSdkApi".
// The page's calls are not known, so it offers none.
package net.daum.adam.publisher.impl.mraid;

public class JavascriptBridge {

	private final AdWebView view;

	public JavascriptBridge(AdWebView view) {
		this.view = view;
	}
}

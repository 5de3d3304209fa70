// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the page client of an ad view.
// A finished page marks the view loaded; "mraid:" links go to executeCommand, other links to handleUrl.
package net.daum.adam.publisher.impl.mraid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;

class ViewClient extends WebViewClient {

	private final AdWebView view;

	ViewClient(AdWebView view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		AdWebView.markLoaded(view);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (url.startsWith("mraid:")) {
			try {
				view.executeCommand(new URI(url));
			} catch (Exception e) {
			}
			return true;
		}
		return view.handleUrl(url);
	}
}

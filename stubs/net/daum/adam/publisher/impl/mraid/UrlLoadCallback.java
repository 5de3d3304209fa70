// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): puts a page the loader fetched into its ad view.
package net.daum.adam.publisher.impl.mraid;

import net.daum.adam.common.UrlRedirectLoader;

class UrlLoadCallback implements UrlRedirectLoader.Callback {

	private final AdWebView view;

	UrlLoadCallback(AdWebView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(String finalUrl, String html) {
		view.loadHtml(finalUrl, html);
	}
}

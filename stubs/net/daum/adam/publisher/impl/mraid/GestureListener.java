// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the gesture listener of an ad view; it reacts to nothing.
package net.daum.adam.publisher.impl.mraid;

import android.view.GestureDetector;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final AdWebView view;

	GestureListener(AdWebView view) {
		this.view = view;
	}
}

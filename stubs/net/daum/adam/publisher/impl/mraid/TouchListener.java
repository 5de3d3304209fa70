// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the touch listener of an ad view; it leaves touches to the view.
package net.daum.adam.publisher.impl.mraid;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	private final AdWebView view;

	TouchListener(AdWebView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

/*
 * Interstitial variant of AdWebView. Script injection stays off until setJsEnabled(true), commands
 * go to InterstitialCommandHandler with an InterstitialMraidController, and a JavascriptBridge is
 * exposed to page scripts.
 */
package net.daum.adam.publisher.impl.mraid;

import android.content.Context;

import java.net.URI;
import java.util.List;

import net.daum.adam.publisher.impl.AdLog;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdWebView extends AdWebView {

	static final String TAG2 = InterstitialAdWebView.class.getSimpleName();

	/**
	 * Set by its initializer after the base constructor finishes, so it starts false whatever
	 * happened during construction.
	 */
	private boolean enabled = false;

	public InterstitialAdWebView(Context context) {
		this(context, false);
	}

	public InterstitialAdWebView(Context context, boolean isInterstitial) {
		super(context, isInterstitial);
	}

	@Override
	protected final MraidController getMraidController() {
		return mraidController;
	}

	@Override
	public final void injectJavaScript(String script) {
		try {
			if(enabled) {
				super.injectJavaScript(script);
			}
		} catch(Exception e) {
			AdLog.log(TAG2, e.toString());
		}
	}

	/**
	 * Unlike the base version, it does not check the controller for null before the cast and call.
	 */
	@Override
	protected final void executeCommand(URI uri) {
		String command = uri.getHost();

		List<NameValuePair> list = URLEncodedUtils.parse(uri, "UTF-8");
		JSONObject commandJsonParam = new JSONObject();

		try {
			for(NameValuePair e : list) {
				String name = e.getName();
				String value = e.getValue();

				commandJsonParam.put(name, value);
			}
		} catch(JSONException e) {
		}

		if(command != null) {
			InterstitialCommandHandler.execute(command, commandJsonParam, ((InterstitialMraidController)mraidController));
		}
	}

	/**
	 * Called from the base constructor before this class's field initializers run, so it must not
	 * depend on fields declared here. Its exceptions reach the base constructor's catch instead of
	 * being swallowed here. The bridge is registered under the name AdamSdkApi.
	 */
	@Override
	protected final void initMraidController(boolean isInterstitial) {
		mraidController = new InterstitialMraidController(this, isInterstitial ? PlacementType.INTERSTITIAL : PlacementType.INLINE);
		addJavascriptInterface(new JavascriptBridge(this), "AdamSdkApi");
	}

	public final void setJsEnabled(boolean flag) {
		enabled = flag;
	}

	@Override
	public void destroy() {

		super.destroy();
	}
}

package net.daum.adam.publisher.impl.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdWebViewTest {

	private InterstitialAdWebView view;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new InterstitialAdWebView(activity, true);
	}

	@Test
	public void commandGoesToTheInterstitialController() throws Exception {
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mraid://close?reason=user"));

		MraidController controller = view.getMraidController();
		assertTrue(controller instanceof InterstitialMraidController);
		assertEquals(PlacementType.INTERSTITIAL, controller.getPlacementType());
		assertEquals("[close]", controller.commandNames.toString());
		// The single query pair becomes the JSON object {"reason":"user"}.
		assertEquals("{\"reason\":\"user\"}", controller.commandParams.get(0).toString());
		assertTrue(shadowOf(view).getJavascriptInterface("AdamSdkApi") instanceof JavascriptBridge);
	}

	@Test
	public void javaScriptRunsOnlyOnceEnabled() {
		// Finishing the page does not enable JavaScript on its own.
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://ad.example/");

		view.injectJavaScript("mraid.fireReadyEvent();");
		// No URL has been loaded, so the script was dropped.
		assertNull(shadowOf(view).getLastLoadedUrl());

		view.setJsEnabled(true);
		view.injectJavaScript("mraid.fireReadyEvent();");
		// Once JavaScript is enabled, the script is loaded as a javascript: URL.
		assertEquals("javascript:mraid.fireReadyEvent();", shadowOf(view).getLastLoadedUrl());
	}
}

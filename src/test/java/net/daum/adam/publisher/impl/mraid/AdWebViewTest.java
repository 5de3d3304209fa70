package net.daum.adam.publisher.impl.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** An ad SDK caller's part: it makes the view and gives it the ad page; the page and the links come back through the WebView. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

	private Activity activity;
	private AdWebView view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new AdWebView(activity);
	}

	@Test
	public void loadHtmlPutsTheMraidScriptUrlInPlaceOfMraidJs() {
		// The page refers to mraid.js, which loadHtml is expected to replace.
		view.loadHtml("http://ad.example/", "<html><head><script src=\"mraid.js\"></script></head><body>광고</body></html>");

		ShadowWebView.LoadDataWithBaseURL page = shadowOf(view).getLastLoadDataWithBaseURL();
		assertEquals("http://ad.example/", page.baseUrl);
		assertEquals("text/html", page.mimeType);
		// The whole tag is rewritten with a type attribute and MRAID_JS_URL; the rest of the page
		// stays the same.
		assertEquals("<html><head><script type=\"text/javascript\" src=\"" + AdWebView.MRAID_JS_URL + "\"></script></head><body>광고</body></html>", page.data);
	}

	@Test
	public void mraidCommandIsParsedAndHandedToTheController() throws Exception {
		// Returning true keeps the WebView from loading the mraid URL itself; the host "expand"
		// becomes the command name, and the decoded query pairs become the parameters.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mraid://expand?url=http%3A%2F%2Fad.example%2Fbig&useCustomClose=true"));

		MraidController controller = view.getMraidController();
		// A plain AdWebView's controller reports the INLINE placement.
		assertEquals(PlacementType.INLINE, controller.getPlacementType());
		assertEquals("[expand]", controller.commandNames.toString());
		JSONObject params = controller.commandParams.get(0);
		assertEquals(2, params.length());
		assertEquals("http://ad.example/big", params.getString("url"));
		// Query values stay strings, so useCustomClose is "true", not a boolean.
		assertEquals("true", params.getString("useCustomClose"));
	}

	@Test
	public void linkOpensOutsideThroughTheBrowser() {
		// The filter registers a browser that resolves http VIEW intents; without it, nothing can
		// open the link, as the next test shows.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addDataScheme("http");
		ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);

		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/item"));

		// The intent is recorded on the application's shadow and resolves to the registered
		// browser component.
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://shop.example/item"), opened.getData());
		assertEquals(browser, opened.getComponent());
	}

	@Test
	public void linkNothingCanOpenShowsTheAlert() {
		// With no activity for the URL, handleUrl returns false and posts an alert, which shows
		// after the looper idles.
		assertFalse(view.handleUrl("http://shop.example/item"));

		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("http://shop.example/item 링크로 이동할 수 없습니다.", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		// an app's intent link, the app not installed: its market page opens instead
		assertTrue(view.handleUrl("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
		assertEquals(Uri.parse("market://details?id=com.example.scanner"), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
	}

	@Test
	public void hiddenWindowPausesTheView() {
		// A GONE window calls onPause and does not call onResume.
		view.onWindowVisibilityChanged(View.GONE);

		assertTrue(shadowOf(view).wasOnPauseCalled());
		assertFalse(shadowOf(view).wasOnResumeCalled());
	}
}

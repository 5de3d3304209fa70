/*
 * Hosts ad HTML in a WebView and runs its MRAID side. Any script tag for mraid.js is replaced by
 * one that loads the script from MRAID_JS_URL, http and https loads go through a redirect loader,
 * and command URIs become a command name plus JSON parameters for MraidCommandHandler. The loaded
 * flag, set by markLoaded, gates both script injection and the controller's initialize call in
 * onGlobalLayout, which also waits for a non-zero size. Link clicks go through handleUrl, which
 * picks an external app. destroy clears ad state and page content before the WebView itself is
 * destroyed.
 */
package net.daum.adam.publisher.impl.mraid;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import net.daum.adam.common.UrlRedirectLoader;
import net.daum.adam.common.util.IntentUtil;
import net.daum.adam.common.util.ReflectionUtil;
import net.daum.adam.common.util.UserAgentHelper;
import net.daum.adam.common.report.ErrorReporter;
import net.daum.adam.publisher.impl.AdLog;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends WebView implements ViewTreeObserver.OnGlobalLayoutListener {
	final static String TAG = AdWebView.class.getSimpleName();

	/**
	 * Non-greedy and without DOTALL, so it matches one script element on a single line that quotes
	 * "mraid.js". Each match is a split point in injectMraidScript.
	 */
	public static final Pattern MRAID_SCRIPT_PATTERN = Pattern.compile("<script.*?\"mraid.js\".*?/script>");
	/**
	 * Public and not final, so a change affects only later calls to loadHtml and loadData.
	 */
	public static String MRAID_JS_URL = "http://m1.daumcdn.net/adtc/js/mraid_v2.0.js";

	/**
	 * Stays null if controller creation fails, because initMraidController and the constructor
	 * swallow exceptions. Callers check it for null.
	 */
	protected MraidController mraidController;

	/**
	 * Holds the callbacks set through the setters. It is created before the constructor's try
	 * block, so the setters work even if the rest of setup fails.
	 */
	private ListenerHolder listeners;
	private PlacementListener placementHolder;
	private ExpandListener expandHolder;
	private ResizeListener resizeHolder;
	private MraidStateListener mraidStateHolder;
	private ViewListener viewHolder;
	private OnOverlayListener overlayHolder;

	/**
	 * Set true by markLoaded. Until then injectJavaScript drops scripts and onGlobalLayout does
	 * nothing.
	 */
	AtomicBoolean loaded = new AtomicBoolean(false);

	private GestureDetector gestureDetector;
	private final GestureDetector.OnGestureListener gestureListener = new GestureListener(this);

	private WebChromeClient chromeClient;

	/**
	 * Splits the page at each matching tag and rebuilds it with a single tag pointing at
	 * MRAID_JS_URL after the first piece, so several matching tags collapse into one. Example:
	 * <p><script src="mraid.js"></script><b> splits into <p> and <b>, then becomes <p>, the new
	 * tag and <b>. With no match, split yields one piece and data is returned unchanged.
	 */
	static private String injectMraidScript(String data) {
		String split[] = MRAID_SCRIPT_PATTERN.split(data);
		if(split.length > 1) {
			AdLog.log(TAG, "MRAID Injection");
			final StringBuffer buf = new StringBuffer(split[0]);

			buf.append("<script type=\"text/javascript\" src=\"");
			buf.append(MRAID_JS_URL);
			buf.append("\"></script>");


			final int count = split.length;
			for(int i=1;i!=count;++i) {
				buf.append(split[i]);
			}

			data = buf.toString();
		}
		return data;
	}

	protected MraidController getMraidController() {
		return mraidController;
	}

	/**
	 * Prefixes the script with javascript: and runs it through WebView's own loadUrl, bypassing
	 * this class's override. Before markLoaded the script is dropped without error, and exceptions
	 * are only logged.
	 */
	public void injectJavaScript(String script) {

		final String src = "javascript:" + script;
		if(URLUtil.isJavaScriptUrl(src)) {
			try {
				if(loaded.get()) {
					AdLog.log(TAG, "[InjectJavaScript] " + script);
					super.loadUrl(src);
				}
			} catch(Exception e) {
				AdLog.log(TAG, e.toString(), e);
			}
		}
	}

	/**
	 * loadDataWithBaseURL is not overridden here, so the mraid.js tag rewrite has to be applied
	 * explicitly before loading.
	 */
	public final void loadHtml(String baseUrl, String data) {
		data = injectMraidScript(data);
		loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
	}

	/**
	 * The URI host names the command, and each query pair becomes a string entry in a JSON object.
	 * A repeated name keeps its last value. Example: host expand with query w=300&h=250 gives
	 * command expand with {"w":"300","h":"250"}.
	 */
	protected void executeCommand(URI uri) {
		AdLog.log(TAG, "executeCommand : " + uri.toASCIIString());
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

		// Nothing runs without a host or without a controller.
		if(command != null && getMraidController() != null) {
			MraidCommandHandler.execute(command, commandJsonParam, getMraidController());
		}

	}

	public final void setOnReadyListener(OnReadyListener listener) {
		listeners.onReadyListener = listener;
	}

	public final void setOnCloseListener(OnCloseListener listener) {
		listeners.onCloseListener = listener;
	}

	public final void setOnErrorListener(OnErrorListener listener) {
		listeners.onErrorListener = listener;
	}

	public final void setOnExpandListener(OnExpandListener listener) {
		listeners.onExpandListener = listener;
	}

	public final void setOverlayListener(OnOverlayListener overlayListener) {
		overlayHolder =  overlayListener;
	}

	public final void setOnResizeListener(OnResizeListener listener) {
		listeners.onResizeListener = listener;
	}

	public final void setOnUnloadListener(OnUnloadListener listener) {
		listeners.onUnloadListener = listener;
	}

	public final void setOnOpenListener(OnOpenListener listener) {
		listeners.onOpenListener = listener;
	}

	/**
	 * Builds an inline or an interstitial controller. Any exception leaves mraidController null.
	 * The constructor calls this method, and subclasses override it.
	 */
	protected void initMraidController(boolean isInterstitial) {
		try {
		mraidController = new MraidController(this, isInterstitial ? PlacementType.INTERSTITIAL : PlacementType.INLINE);
		} catch(Exception e) {
		}
	}

	public AdWebView(Context context) {
		this(context, false);
	}

	/**
	 * Every setup step runs inside one try block whose exceptions are ignored. A failure partway
	 * leaves later steps unset, such as the touch hook, the clients, the layout listener and the
	 * controller.
	 */
	public AdWebView(Context context, boolean isInterstitial) {
		super(context, null, -1);
		listeners = new ListenerHolder();
		chromeClient = new ChromeClient(this);
		try {

			setFocusable(false);
			setFocusableInTouchMode(true);
			setBackgroundColor(Color.TRANSPARENT);

			WebSettings sets = this.getSettings();

			sets.setJavaScriptEnabled(true);
			// The user agent set here is read back by loadUrl and passed to the redirect loader.
			sets.setUserAgentString(UserAgentHelper.getUserAgent(context));
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
				sets.setDomStorageEnabled(true);
			}
			sets.setSupportMultipleWindows(false);
			sets.setSavePassword(false);
			sets.setDefaultTextEncodingName("utf-8");
			sets.setLoadsImagesAutomatically(true);
			sets.setBuiltInZoomControls(false);
			sets.setSupportZoom(false);
			sets.setAllowFileAccess(true);
			setVerticalScrollBarEnabled(false);
			setHorizontalScrollBarEnabled(false);

			// Goes through the overridden loadUrl, so an invalid URL is ignored and an http or
			// https URL goes to the redirect loader.
			loadUrlInternal(AdLog.getUrl());

			// The constant and the method are both reached by reflection. If either is missing or
			// the call fails, overscroll stays unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				AdLog.log(TAG, "Disable WebView Overscroll");
				Class clazz = getClass();
				try {
					int overScrollNever = clazz.getField("OVER_SCROLL_NEVER").getInt(this);

					Method setOverScrollModeMethod = ReflectionUtil.findMethod(clazz, "setOverScrollMode", int.class);
					if (setOverScrollModeMethod != null) {
						ReflectionUtil.invokeMethod(this, setOverScrollModeMethod, overScrollNever);
					}
				} catch (Exception e) {

				}
			}

			// Before Jelly Bean the view is switched to a software layer, again through
			// reflection, and failures are ignored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				try {
					Method setLayerTypeMethod = ReflectionUtil.findMethod(WebView.class, "setLayerType", int.class, Paint.class);
					if (setLayerTypeMethod != null) {
						ReflectionUtil.invokeMethod(this, setLayerTypeMethod, View.LAYER_TYPE_SOFTWARE, null);
					}
				} catch (Exception e) {
				}
			}

			setOnTouchListener(new TouchListener(this));
			setWebViewClient(new ViewClient(this));
			setWebChromeClient(chromeClient);

			// dispatchTouchEvent feeds every touch to this detector.
			gestureDetector = new GestureDetector(getContext(), gestureListener);

			// Registers onGlobalLayout, which initializes the controller once the page has loaded.
			// destroy removes this registration.
			getViewTreeObserver().addOnGlobalLayoutListener(this);
			// Runs last, after all hooks are in place. Subclasses override it.
			initMraidController(isInterstitial);

		} catch(Exception e) {

		}
	}

	// Marks the page as loaded so that scripts may be injected.
	static void markLoaded(AdWebView view) {
		view.loaded.getAndSet(true);
	}

	public final OnErrorListener getOnErrorListener() {
		return listeners.onErrorListener;
	}

	/**
	 * Returns false for about:blank and for links no app can open. The exception is an intent link
	 * that names a package: it opens that package's market page and returns true. Otherwise the
	 * intent is sent, and true is returned even if sending fails.
	 */
	public final boolean handleUrl(String url) {
		boolean success = false;
		if(!url.startsWith("about:blank")) {
			// A store web link is rewritten to the market scheme: the text after the first
			// "details" is appended to the market prefix, so an id query carries over unchanged.
			if(url.contains("play.google.com")) {
				String[] play = url.split("details");
				if(play.length > 1) {
					url = "market://details" + play[1];
				}
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if(url.startsWith("intent:")) {
				// An intent link is read as one, so it carries the app's package for the market link below.
				try {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				} catch(URISyntaxException e) {
				}
			}
			// The new-task flag lets the launch work from a context that may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);



			// The extension check is case-sensitive and looks only at the very end of the URL, so
			// a query string after the file name keeps it from matching.
			boolean isVideo = (url.endsWith(".mov") ||
					url.endsWith(".avi") ||
					url.endsWith(".mpg") ||
					url.endsWith(".mpeg") ||
					url.endsWith(".wmv") ||
					url.endsWith(".wma") ||
					url.endsWith(".mp4") ||
					url.endsWith(".3pg"));

			if (isVideo == true) {
				intent.setDataAndType(Uri.parse(url), "video/*");
			}

			if(!IntentUtil.canResolve(getContext(), intent)) {
				if(url.startsWith("intent:") && intent.getPackage() != null) {
					String packageName = intent.getPackage();
					String marketLink = "market://details?id=" + packageName;
					getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(marketLink)));
					success = true;
				} else {
					// Other links show an alert containing the URL and are reported. success stays
					// false.
					String message = String.format("%s 링크로 이동할 수 없습니다.", url);
					new AlertDialog.Builder(getContext())

					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("Ad@m Android SDK")
					.setMessage(message)

					.show();

					ErrorReporter.getInstance().report(new Throwable(message));
				}
			} else {
				PackageManager pm = getContext().getPackageManager();

				// Chooses the target activity. A default entry always wins, and a later default
				// overrides an earlier one. A com.android package is taken only while nothing has
				// been chosen. Otherwise the last entry is used. Example: [x, com.android.b,
				// y(default)] gives 2; [x, com.android.b, com.android.c] gives 1; [x, y] gives 1.
				List<ResolveInfo> lrs = pm.queryIntentActivities(intent, 0);
				int bestmatch = -1;
				for(int i=0,j=lrs.size();i!=j;++i) {
					ResolveInfo rs = lrs.get(i);
					String packageName = rs.activityInfo.packageName;
					if(rs.isDefault || (bestmatch == -1 && packageName.contains("com.android"))) {
						bestmatch = i;
					}
				}

				if(bestmatch == -1) {
					bestmatch = lrs.size() - 1; // 마지막 어플을 선택한다.
				}

				// Pinning the component skips the system chooser. If the entry is null, the error
				// is reported and the intent is sent without a component.
				try {
					ResolveInfo rs = lrs.get(bestmatch);
					String packageName = rs.activityInfo.packageName;
					String name = rs.activityInfo.name;
					intent.setComponent(new ComponentName(packageName, name));
				} catch(NullPointerException error) {
					ErrorReporter.getInstance().report(error);
				}

				try {
					// Sent through a PendingIntent with request code 0 and no flags. Every failure
					// is reported, not thrown.
					PendingIntent.getActivity(getContext(), 0, intent, 0).send();
				} catch(NullPointerException error) {
					ErrorReporter.getInstance().report(error);
				} catch(PendingIntent.CanceledException error) {
					ErrorReporter.getInstance().report(error);
				} catch(ActivityNotFoundException error) {
					ErrorReporter.getInstance().report(error);
				} catch (Throwable e) {
					ErrorReporter.getInstance().report(e);
				}

				success = true;

			}
		}

		return success;
	}

	public final OnExpandListener getOnExpandListener() {
		return listeners.onExpandListener;
	}

	public final void loadUrlInternal(String url) {
		loadUrl(url);
	}

	/**
	 * Turning caching off also clears the cache, including disk files, because clearCache is
	 * passed true.
	 */
	public final void setCacheEnabled(boolean flag) {
		if (flag == true) {
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			this.setDrawingCacheEnabled(true);
		} else {
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			clearCache(true);
			this.setDrawingCacheEnabled(false);
		}
	}

	public final OnOpenListener getOnOpenListener() {
		return listeners.onOpenListener;
	}

	/**
	 * Order matters here. releaseResources runs first because it needs the controller and a live
	 * WebView. super.destroy runs last because the view must not be used after it.
	 */
	@Override
	public void destroy() {
		releaseResources();

		if(mraidController != null) {
			mraidController.release();
			mraidController = null;
		}

		chromeClient = null;
		setOnKeyListener(null);

		gestureDetector = null;

		// Undoes the constructor's registration, so the observer no longer calls back into this
		// view.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);

		super.destroy();
	}

	/**
	 * The detector only observes and its result is ignored, so touches always reach the normal
	 * dispatch. It is null after destroy.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			if(gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}
		} catch(Exception e) {}

		return super.dispatchTouchEvent(event);
    }

    public final OnCloseListener getOnCloseListener() {
		return listeners.onCloseListener;
	}

    public final OnUnloadListener getOnUnloadListener() {
		return listeners.onUnloadListener;
	}

    public final OnReadyListener getOnReadyListener() {
		return listeners.onReadyListener;
	}

    public final OnResizeListener getOnResizeListener() {
		return listeners.onResizeListener;
	}

    /**
     * If the ad is expanded or resized, it is first closed and hidden. Then the state is set to
     * DEFAULT and updated to LOADING. The page body is cleared by script, which only runs if the
     * page had loaded.
     */
    public final void releaseResources() {

		if(getMraidController() != null) {
			if(getMraidState().isExpanded() || getMraidState().isResized()) {
				getMraidController().close();
				getMraidController().setVisible(false);
			}
			getMraidController().setState(MraidState.DEFAULT);
			getMraidController().updateState(MraidState.LOADING);
		}

		injectJavaScript("document.body.innerHTML='';");
		destroyDrawingCache();

		removeAllViews();
	}

    /**
     * Null when there is no controller.
     */
    public final MraidState getMraidState() {
    	return getMraidController() == null ? null : getMraidController().getState();
    }

    /**
     * Maps the display rotation to degrees, with 270 reported as -90. Example:
     * Surface.ROTATION_270 gives -90 and ROTATION_90 gives 90. A value outside the four cases is
     * returned unchanged.
     */
    public final int getOrientationDegrees() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int value = display.getOrientation();

		int intRelativeOrientation = value;
		switch (value)
		{
		case Surface.ROTATION_0:
			intRelativeOrientation = 0;
			break;

		case Surface.ROTATION_90:
			intRelativeOrientation = 90;
			break;

		case Surface.ROTATION_180:
			intRelativeOrientation = 180;
			break;

		case Surface.ROTATION_270:
			intRelativeOrientation = -90;
			break;
		}

		return intRelativeOrientation;
	}

    public final MraidStateListener getMraidStateHolder() {
		return mraidStateHolder;
	}

    /**
     * Applies the same mraid.js tag rewrite as loadHtml before loading.
     */
    @Override
	public void loadData(String data, String mimeType, String encoding) {
		data = injectMraidScript(data);
		super.loadData(data, mimeType, encoding);
	}

    /**
     * Invalid URLs are dropped silently. http and https URLs are fetched by UrlRedirectLoader,
     * using the current user agent and a callback on this view, not by the WebView directly. Other
     * schemes, such as javascript:, go straight to WebView. Loader errors are reported, not
     * thrown.
     */
    @Override
	public void loadUrl(String url) {
		if(URLUtil.isValidUrl(url)) {
			if(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
				try {
					final String userAgent = getSettings().getUserAgentString();
					UrlRedirectLoader loader = new UrlRedirectLoader(new UrlLoadCallback(this), userAgent);
					loader.load(url);
				} catch(Exception e) {
					ErrorReporter.getInstance().report(e);
				}
			} else {
				super.loadUrl(url);
			}
		}
	}

    public final PlacementListener getPlacementHolder() {
		return placementHolder;
	}

    public final ExpandListener getExpandHolder() {
		return expandHolder;
	}

    public final ResizeListener getResizeHolder() {
		return resizeHolder;
	}

    /**
     * Called on every layout pass. It initializes the controller only when the page has loaded,
     * the state is LOADING and both width and height are positive, so an unmeasured view waits for
     * a later pass.
     */
    @Override
	public void onGlobalLayout() {
		if(loaded.get() && getMraidController() != null) {
			switch(getMraidController().getState()) {
			case LOADING:
				if(getWidth() > 0 && getHeight() > 0) {
					getMraidController().initialize();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * WebView's onResume and onPause are called by reflection to follow window visibility. If the
	 * lookup or the call fails, nothing happens.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		try {
			if(visibility == VISIBLE) {
				Method onResume = android.webkit.WebView.class.getMethod("onResume");
				onResume.invoke(this);
			} else {
				Method onPause = android.webkit.WebView.class.getMethod("onPause");
				onPause.invoke(this);
			}
		} catch(Exception e) {

		}
	}

    public final ViewListener getViewHolder() {
		return viewHolder;
	}

    public final OnOverlayListener getOverlayHolder() {
		return overlayHolder;
	}
}

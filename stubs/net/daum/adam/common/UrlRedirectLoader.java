// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.common): fetches a page over HTTP with a given user agent,
// following redirects, and hands the final URL and the page to a callback on the main thread.
package net.daum.adam.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlRedirectLoader {

	public interface Callback {
		void onLoaded(String finalUrl, String html);
	}

	private final Callback callback;
	private final String userAgent;

	public UrlRedirectLoader(Callback callback, String userAgent) {
		this.callback = callback;
		this.userAgent = userAgent;
	}

	public void load(final String url) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setInstanceFollowRedirects(true);
					if (userAgent != null) {
						conn.setRequestProperty("User-Agent", userAgent);
					}
					final InputStream in = conn.getInputStream();
					final ByteArrayOutputStream out = new ByteArrayOutputStream();
					final byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					in.close();
					final String finalUrl = conn.getURL().toString();
					final String html = out.toString("UTF-8");
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onLoaded(finalUrl, html);
						}
					});
				} catch (Exception e) {
					Log.w("UrlRedirectLoader", e);
				}
			}
		}).start();
	}
}

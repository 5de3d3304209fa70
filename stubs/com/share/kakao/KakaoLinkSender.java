// Stand-in for the KakaoLink sender library (com.share.kakao): builds a kakaolink:// VIEW intent for KakaoTalk.
package com.share.kakao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KakaoLinkSender {

	private final Context context;
	private final String url;
	private final String appId;
	private final String appVer;
	private final String msg;
	private final String encoding;

	public KakaoLinkSender(Context context, String url, String appId, String appVer, String msg, String encoding) {
		this.context = context;
		this.url = url;
		this.appId = appId;
		this.appVer = appVer;
		this.msg = msg;
		this.encoding = encoding;
	}

	/** True when some installed app handles the intent that createIntent builds. */
	public boolean isAvailable() {
		try {
			return !context.getPackageManager().queryIntentActivities(createIntent(), 0).isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	/** kakaolink://sendurl?msg=..&url=..&appid=..&appver=.., each value URL-encoded with the given encoding. */
	public Intent createIntent() throws UnsupportedEncodingException {
		final StringBuilder sb = new StringBuilder("kakaolink://sendurl?");
		sb.append("msg=").append(encode(msg));
		sb.append("&url=").append(encode(url));
		sb.append("&appid=").append(encode(appId));
		sb.append("&appver=").append(encode(appVer));
		return new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
	}

	private String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, encoding);
	}
}

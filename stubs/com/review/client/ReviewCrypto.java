// Stand-in for the review client library (com.review.client): encodes values for the review server.
package com.review.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class ReviewCrypto {

	private ReviewCrypto() {
	}

	/**
	 * URL-safe Base64 (no padding, no line breaks) of the UTF-8 bytes, so the result may go into a
	 * query string as is. The review server decodes it the same way back.
	 */
	public static String encrypt(String plain) {
		return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}

// Stand-in for the review client library (com.review.client): where the review server and the photo file are.
package com.review.client;

import java.io.File;

public final class ReviewConfig {

	/** The review server on this machine, unless the system property "review.server" names another. */
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

	private static ReviewConfig instance;

	public final String searchUrl;
	public final String saveUrl;
	public final String uploadUrl;
	/** The JPEG that is written before an upload; a file in the temporary folder. */
	public final String photoFilePath;

	private ReviewConfig(String server) {
		searchUrl = server + "/review/search";
		saveUrl = server + "/review/save";
		uploadUrl = server + "/review/upload";
		photoFilePath = new File(System.getProperty("java.io.tmpdir"), "review_photo.jpg").getPath();
	}

	public static synchronized ReviewConfig getInstance() {
		if (instance == null) {
			instance = new ReviewConfig(System.getProperty("review.server", DEFAULT_SERVER));
		}
		return instance;
	}
}

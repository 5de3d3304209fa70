// Stand-in for the review client library (com.review.client): where the review server and the photo file are.
package com.review.client;

import java.io.File;

public final class ReviewConfig {

	/** The review server on this machine, unless the system property "review.server" names another. */
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

	private static ReviewConfig instance;

	private final String server;

	public final String searchUrl;
	public final String saveUrl;
	public final String uploadUrl;
	/** The JPEG that is written before an upload; a file in the temporary folder. */
	public final String photoFilePath;

	private ReviewConfig(String server) {
		this.server = server;
		searchUrl = server + "/review/search";
		saveUrl = server + "/review/save";
		uploadUrl = server + "/review/upload";
		photoFilePath = new File(System.getProperty("java.io.tmpdir"), "review_photo.jpg").getPath();
	}

	/** The setting is read on every call, so a changed "review.server" applies to the next request. */
	public static synchronized ReviewConfig getInstance() {
		String server = System.getProperty("review.server", DEFAULT_SERVER);
		if (instance == null || !instance.server.equals(server)) {
			instance = new ReviewConfig(server);
		}
		return instance;
	}
}

// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the MRAID states of an ad view.
package net.daum.adam.publisher.impl.mraid;

public enum MraidState {
	LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN;

	public boolean isExpanded() {
		return this == EXPANDED;
	}

	public boolean isResized() {
		return this == RESIZED;
	}
}

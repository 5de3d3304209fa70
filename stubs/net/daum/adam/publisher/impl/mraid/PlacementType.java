// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): where an ad view is placed.
package net.daum.adam.publisher.impl.mraid;

public enum PlacementType {
	INLINE, INTERSTITIAL
}

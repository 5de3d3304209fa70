// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): the controller of a full-screen ad view.
package net.daum.adam.publisher.impl.mraid;

public class InterstitialMraidController extends MraidController {

	public InterstitialMraidController(AdWebView view, PlacementType placementType) {
		super(view, placementType);
	}
}

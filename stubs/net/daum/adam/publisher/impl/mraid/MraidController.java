// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): keeps the MRAID state of one ad view
// and the commands its page sent.
package net.daum.adam.publisher.impl.mraid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MraidController {

	private final AdWebView view;
	private final PlacementType placementType;
	private MraidState state = MraidState.LOADING;
	private boolean visible = true;
	private boolean released;
	/** Each command the page sent: its name and its parameters, in order. */
	final List<String> commandNames = new ArrayList<String>();
	final List<JSONObject> commandParams = new ArrayList<JSONObject>();

	public MraidController(AdWebView view, PlacementType placementType) {
		this.view = view;
		this.placementType = placementType;
	}

	public AdWebView getView() {
		return view;
	}

	public PlacementType getPlacementType() {
		return placementType;
	}

	public MraidState getState() {
		return state;
	}

	public void setState(MraidState state) {
		this.state = state;
	}

	/** Sets the state as the page should see it. */
	public void updateState(MraidState state) {
		this.state = state;
	}

	/** The page is laid out: the ad leaves LOADING and is shown at its default size. */
	public void initialize() {
		state = MraidState.DEFAULT;
	}

	/** Back from expanded or resized to the default size; otherwise the ad is hidden. */
	public void close() {
		state = (state.isExpanded() || state.isResized()) ? MraidState.DEFAULT : MraidState.HIDDEN;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void release() {
		released = true;
	}

	public boolean isReleased() {
		return released;
	}

	void receiveCommand(String name, JSONObject params) {
		commandNames.add(name);
		commandParams.add(params);
	}
}

// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): hands a full-screen page's command to its controller.
package net.daum.adam.publisher.impl.mraid;

import org.json.JSONObject;

public class InterstitialCommandHandler {

	/** The controller keeps the command name and its parameters; with no controller nothing happens. */
	public static void execute(String command, JSONObject params, InterstitialMraidController controller) {
		if (controller != null) {
			controller.receiveCommand(command, params);
		}
	}
}

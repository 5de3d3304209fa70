// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.publisher.impl.mraid): hands a page's command to its controller.
package net.daum.adam.publisher.impl.mraid;

import org.json.JSONObject;

public class MraidCommandHandler {

	/** The controller keeps the command name and its parameters; nothing else is done with them. */
	public static void execute(String command, JSONObject params, MraidController controller) {
		controller.receiveCommand(command, params);
	}
}

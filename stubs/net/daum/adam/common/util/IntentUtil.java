// Stand-in for the Daum Ad@m publisher SDK (net.daum.adam.common.util): intent checks.
package net.daum.adam.common.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

	/** True when some installed activity handles the intent. */
	public static boolean canResolve(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}

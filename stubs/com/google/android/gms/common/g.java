// Stand-in for Google Play Services under the obfuscated name MoneyMod uses (common.g: the availability check).
package com.google.android.gms.common;

import android.content.Context;

public final class g {

	private g() {
	}

	/** Whether Play Services can be used: 0 (success); the stand-in client always connects. */
	public static int a(Context context) {
		return 0;
	}
}

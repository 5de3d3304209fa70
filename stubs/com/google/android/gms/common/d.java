// Stand-in for Google Play Services under the obfuscated name MoneyMod uses (common.d: the connection-failed listener).
package com.google.android.gms.common;

public interface d {

	/** Called when the client could not connect. */
	void a(a result);
}

// Stand-in for Google Play Services under the obfuscated name MoneyMod uses (common.c: the connection callbacks).
package com.google.android.gms.common;

public interface c {

	/** Called when the client has connected. */
	void m_();

	/** Called when the client has lost its connection. */
	void b();
}

// Stand-in for Google Play Services under the obfuscated name MoneyMod uses (location.d: the location client).
// A device with no position: it connects, but never knows where it is.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.c;

public class d {

	private final c callbacks;

	public d(Context context, c callbacks, com.google.android.gms.common.d failedListener) {
		this.callbacks = callbacks;
	}

	/** Connects; the connected callback follows on the main thread, as with the real client. */
	public void b() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callbacks.m_();
			}
		});
	}

	/** Disconnects; as with the real client, the lost-connection callback is not called for this. */
	public void c() {
	}

	/** Asks for updates; there is no position, so none ever come. */
	public void a(LocationRequest request, e listener) {
	}

	/** The last known position: none. */
	public android.location.Location a() {
		return null;
	}
}

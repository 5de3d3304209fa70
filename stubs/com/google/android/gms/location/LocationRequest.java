// Stand-in for Google Play Services (LocationRequest, with the obfuscated member names MoneyMod uses).
package com.google.android.gms.location;

public final class LocationRequest {

	private LocationRequest() {
	}

	/** Makes a request. */
	public static LocationRequest a() {
		return new LocationRequest();
	}

	// MoneyMod calls these four without arguments; what they set is not shown, and the stand-in
	// client ignores the request, so they keep nothing.
	public LocationRequest b() {
		return this;
	}

	public LocationRequest c() {
		return this;
	}

	public LocationRequest d() {
		return this;
	}

	public LocationRequest e() {
		return this;
	}
}

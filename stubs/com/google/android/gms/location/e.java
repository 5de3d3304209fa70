// Stand-in for Google Play Services under the obfuscated name MoneyMod uses (location.e: the location listener).
package com.google.android.gms.location;

/** The stand-in client never has a position, so it never calls its listeners back and declares nothing to call. */
public interface e {
}

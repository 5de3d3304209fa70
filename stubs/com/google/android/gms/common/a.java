// Stand-in for Google Play Services under the obfuscated name MoneyMod uses (common.a: the connection result).
package com.google.android.gms.common;

/** The result handed to a failed connection; this stand-in never fails, so it is never made. */
public final class a {
}

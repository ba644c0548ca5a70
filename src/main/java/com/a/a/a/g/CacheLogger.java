package com.a.a.a.g;

import android.util.Log;

/**
 * Logs cache lookups
 */
public final class CacheLogger {

	private static final String TAG = "CacheLogger";

	/**
	 * Does nothing, so callers may call it at any time.
	 */
	public static void init() {
		// android.util.Log needs no setup
	}

	public static void logLookup(String key, boolean hit, long length) {
		// Logged at debug level under the CacheLogger tag.
		Log.d(TAG, (hit ? "hit " : "miss ") + key + " length " + length);
	}
}

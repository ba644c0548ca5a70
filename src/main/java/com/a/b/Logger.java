/*
 * Forwards an error and its throwable to Android's error log under the caller's tag.
 */
package com.a.b;

import android.util.Log;

public final class Logger {

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}

package com.a.a.a.i;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

	/**
	 * A folder named uniqueName in the app's cache dir; it is not created here.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// getCacheDir is app-private, and the system may clear it when storage runs low.
		return new File(context.getCacheDir(), uniqueName);
	}
}

package com.a.a.a.f.a;

import android.content.Context;

import com.a.a.a.f.b.CacheManifest;
import com.a.a.a.i.StorageUtils;
import com.a.b.Logger;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Store class to handle caching of data from the content segments
 */
public final class CacheStore {

	// Two values per entry: 0 the data, 1 the "RDY" mark.
	private static final int VALUE_COUNT = 2;
	private static final long MAX_SIZE = 100L * 1024 * 1024;

	public static DiskLruCache cache;
	public static CacheStore instance;
	public static Context context;
	private final String prefName = "SuperCache";
	public HashMap<String, String> cacheNames;
	public final class CacheEntry {
		boolean ready;
		InputStream input;
		OutputStream output;
		DiskLruCache.Editor editor;
		DiskLruCache.Snapshot snapshot;
		String key;

		/**
		 * A missing entry opens an editor for writing; an entry without "RDY" is removed and opened
		 * for writing again, unready.
		 */
		public CacheEntry(String key) throws IOException {
			this.key = key;
			snapshot = cache.get(key);
			if (snapshot == null) {
				editor = cache.edit(key);
				ready = false;
				output = editor.newOutputStream(0);
			} else {
				ready = snapshot.getString(1).equals("RDY");
				if (!ready) {
					input = null;
					cache.remove(key);
					editor = cache.edit(key);
					output = editor.newOutputStream(0);
				} else {
					input = snapshot.getInputStream(0);
				}
			}
		}
	}

	public CacheManifest manifest;

	private CacheStore(Context context) {
		CacheStore.context = context;
		cacheNames = new HashMap<>();
		try {
			// If this fails, cache stays null and later lookups throw.
			cache = DiskLruCache.open(StorageUtils.getDiskCacheDir(CacheStore.context, prefName), 1, VALUE_COUNT, MAX_SIZE);
		} catch (Exception e) {
			Logger.error(prefName, "init Error", e);
		}
	}

	/**
	 * Not synchronized; concurrent first calls can build two stores.
	 */
	public static CacheStore instance(Context context) {
		if (instance == null) {
			instance = new CacheStore(context);
		}
		return instance;
	}
}

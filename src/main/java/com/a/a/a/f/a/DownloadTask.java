package com.a.a.a.f.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/***
 * Downloads a single segment into the disk cache
 */
public final class DownloadTask implements Runnable {
	/**
	 * Assigned from a counter that each construction increments, so ids are unique per process.
	 */
	final int taskId = idCounter.incrementAndGet();

	String url;
	boolean persistent;
	private final static Object LOCK = new Object();
	String cacheKey;
	private final static ThreadLocal<StringBuilder> threadNameBuilder = new ThreadLocal<StringBuilder>() {
		@Override
		protected StringBuilder initialValue() {
			return new StringBuilder("Blockbuster-");
		}
	};
	private static final AtomicInteger idCounter = new AtomicInteger();

	public DownloadTask(String url, boolean persistent, String cacheKey) {
		this.url = url;
		this.persistent = persistent;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void run() {

		InputStream inputStream = null;
		CacheStore.CacheEntry entry = null;
		try {
			final StringBuilder builder = threadNameBuilder.get();
			// The first 12 chars are the "Blockbuster-" prefix; the rest is replaced by this URL.
			builder.ensureCapacity(12 + url.length());
			builder.replace(12, builder.length(), url);
			Thread.currentThread().setName(builder.toString());

			entry = CacheStore.instance.new CacheEntry(cacheKey);

			// already cached, nothing to do
			if (entry.ready) {
				return;
			}

			URL urlObj = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
			conn.setUseCaches(true);
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			int response = conn.getResponseCode();
			inputStream = conn.getInputStream();

			// Rechecked after connecting because the entry state may be reported ready by then.
			if (entry.ready) {
				// the entry was completed while the connection was opened
				return;
			}
			// copy the response into the cache entry
			byte[] buf = new byte[256];
			int available = 0;
			while ((available = inputStream.read(buf)) != -1) {
				entry.output.write(buf, 0, available);
			}
			entry.output.close();
			if (!entry.ready) {
				// The "RDY" marker in value 1 is what CacheEntry reads to accept the entry later.
				entry.ready = true;
				try {
					// mark entry as ready
					OutputStream mark = entry.editor.newOutputStream(1);
					mark.write("RDY".getBytes());
					mark.close();
					entry.editor.commit();
					// enable read only flow
					entry.snapshot = CacheStore.cache.get(entry.key);
					entry.input = entry.snapshot.getInputStream(0);
				} catch (Exception ex) {
					// cache store failure: the url is not recorded as cached
					return;
				}
			}

			String clean = url.replace("http://", "").replace("https://", "");
			// Tasks finish on several pool threads at once, so the map and the count change under LOCK.
			synchronized (LOCK) {
				if (CacheStore.instance.cacheNames.get(clean) == null) {
					CacheStore.instance.cacheNames.put(clean, cacheKey);
					SharedPreferences sp = CacheStore.context.getSharedPreferences("", Context.MODE_PRIVATE);
					// add to the cached items count;
					int j = sp.getInt("SuperCache", 0) + 1;
					sp.edit().putInt("SuperCache", j).commit();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				// An edit that a failure left open is closed and given up, so the key can be edited again.
				if (entry != null && entry.editor != null) {
					entry.output.close();
					entry.editor.abortUnlessCommitted();
				}
				if (entry != null && entry.snapshot != null) {
					entry.snapshot.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Threads are pooled, so the name is reset even when the task fails.
			Thread.currentThread().setName("Blockbuster-Idle");
		}
	}

}

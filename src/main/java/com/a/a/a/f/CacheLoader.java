package com.a.a.a.f;

import android.net.Uri;

import com.a.a.a.f.a.CacheStore;
import com.a.a.a.f.a.DownloadTask;
import com.a.a.a.f.b.CacheManifest;
import com.a.a.a.i.Checks;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fetches a cache manifest and downloads its segments in the background
 */
public final class CacheLoader {

	public interface LoadListener {
		/**
		 * Called once the manifest has been loaded and its downloads have been queued
		 */
		void onLoaded();
	}

	public Uri uri;
	private final ThreadPoolExecutor executor;
	private final BlockingQueue<Runnable> workQueue;
	private static int cpuCount = Runtime.getRuntime().availableProcessors();
	private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	public LoadListener listener;
	public CacheManifest manifest;

	/**
	 * The manifest fetch and all downloads run on this loader's own eight-thread pool, not the
	 * caller's thread.
	 */
	public CacheLoader(final Uri uri, final boolean fillManifest, final LoadListener listener) {
		this.listener = listener;
		this.uri = uri;
		workQueue = new LinkedBlockingQueue<>();
		// create a new thread-pool executor
		executor = new ThreadPoolExecutor(
												 8,
												 8, 1,
												 keepAliveUnit,
												 workQueue);
		// idle threads end after the keep-alive, so a loader whose work is done holds none
		executor.allowCoreThreadTimeOut(true);

		// fetch the manifest in the background and kick off everything
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs on a pool thread; CacheStore.instance must already exist or notNull
					// fails and the exception is swallowed.
					CacheLoader.this.manifest = fetchManifest(CacheLoader.this.uri.toString());
					if (CacheLoader.this.manifest == null) {
						return;
					}
					CacheStore store = Checks.notNull(CacheStore.instance);
					CacheManifest manifest = CacheLoader.this.manifest;
					Checks.notNull(manifest);
					store.manifest = manifest;
					// map every segment url to its cache key
					int streamCount = store.manifest.getStreamCount();
					for (int i = 0; i < streamCount; i++) {
						int segmentCount = store.manifest.getSegmentCount(i);
						for (int j = 0; j < segmentCount; j++) {
							// Scheme is stripped so http and https forms of a segment share one
							// key, matching CachingDataSource's lookup.
							String clean = store.manifest.getSegmentUrl(i, j).replace("http://", "").replace("https://", "");
							// First key wins; an existing mapping is never overwritten.
							if (CacheStore.instance.cacheNames.get(clean) == null) {
								CacheStore.instance.cacheNames.put(clean, store.manifest.getSegmentKey(i, j));
							}
						}
					}
					int itemCount = CacheLoader.this.manifest.getStreamCount();
					// With fewer than two streams nothing is downloaded and the listener is never
					// called.
					if (itemCount < 2) {
						return;
					}
					// add all the URLs to the download queue
					enqueueDownloads(itemCount, fillManifest);
					if (CacheLoader.this.listener != null) {
						CacheLoader.this.listener.onLoaded();
					}
				} catch (Exception e) {
					// swallow this exception
				}
			}
		});
	}

	/**
	 * A non-2xx status makes getInputStream throw, so the caller sees an exception rather than
	 * null.
	 */
	private static CacheManifest fetchManifest(String urlString) throws IOException {
		InputStream stream = null;
		CacheManifest manifest = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(true);
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			int response = conn.getResponseCode();
			stream = conn.getInputStream();
			String content = readStream(stream);
			manifest = new Gson().fromJson(content, CacheManifest.class);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
		return manifest;
	}

	/**
	 * Enqueues a download task for every segment of every stream in the manifest.
	 *
	 * @param count the stream count
	 * @param fill  enqueue the downloads at all?
	 */
	protected final boolean enqueueDownloads(int count, boolean fill) {
		// iterate and send the download request to the executor
		if (fill) {
			for (int i = 0; i < count; i++) {
				int rateCount = manifest.getSegmentCount(i);
				for (int j = 0; j < rateCount; j++) {
					String qUrl = manifest.getSegmentUrl(i, j);
					try {
						String filename = manifest.getSegmentKey(i, j);
						// The persistent flag is true only when a segment lists more than one
						// source.
						executor.execute(new DownloadTask(qUrl, manifest.streams.get(i).segments.get(j).sources.size() > 1, filename));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return true;
	}

	private static String readStream(InputStream stream) {
		StringBuilder out = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		try {
			for (String line; (line = reader.readLine()) != null; ) {
				out.append(line);
			}
			reader.close();
		} catch (IOException ignore) { }
		return out.toString();
	}
}

package com.a.a.a.f;

import android.net.Uri;
import android.os.AsyncTask;

import com.a.a.a.f.b.CacheManifest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * AsyncTask that checks whether the content from a given Uri is cached
 */
public final class CacheCheckTask extends AsyncTask<URL, Integer, Integer> {

	public static interface Listener {
	}

	private Uri originalUri;
    private Uri cachedUri;

	Listener listener;
	LoadCallback callback;

	public CacheCheckTask(LoadCallback cb, Uri cache, Uri original) {
		callback = cb;
		this.cachedUri = cache;
		this.originalUri  = original;
	}

	/**
	 * Runs off the main thread; only params[0] is used, and an empty array throws before the try
	 * block.
	 */
	@Override
	protected final Integer doInBackground(URL... params) {
		return checkCache(params);
	}

	@Override
	protected final void onPostExecute(Integer result) {
		// Result is 1 only when checkCache confirmed the cache; 0 covers both failure and any
		// exception.
		switch (result) {
			case 1: {
				if (callback != null) {
					callback.onResult(cachedUri, true);
				}
				if (listener != null) {
				}
				break;
			}
			default: {
				// any result other than 1 means the cached content is not usable
				if (callback != null) {
                    callback.onResult(originalUri, false);
				}
				break;
			}
		}
	}

	/**
	 * Returns 1 if the manifest parses and every stream has the same segment count as stream 0, or
	 * if the timestamped probe answers 200; otherwise 0.
	 */
	private Integer checkCache(URL... params) {
		URL link = params[0];
		boolean result = false;
		try {
			// first, fire a HEAD request to see if the manifest is present
			HttpURLConnection conn = (HttpURLConnection) link.openConnection();
			conn.setRequestMethod("HEAD");
			conn.setRequestProperty("Accept-Encoding", "");
			int response = conn.getResponseCode();

			// Both the status and the error stream are checked, so a 200 carrying an error body
			// still takes the probe path.
			if (conn.getErrorStream() == null) {
				if (response == 200) {
					// manifest returned a 200, do a more thorough verification
					CacheManifest manifest = fetchManifest(params[0].toString());
					if (manifest != null) {
						// verify the entire manifest contents
						int streamCount = manifest.getStreamCount();
						// every stream must have as many segments as the first one
						boolean prev = true;
						// A manifest with zero streams makes getSegmentCount(0) the first check,
						// and its outcome depends on CacheManifest.
						int ref = manifest.getSegmentCount(0);
						for (int i = 1; i < streamCount && prev; i++) {
							prev = manifest.getSegmentCount(i) == ref;
						}
						result = prev;
					}
				} else {
					// manifest returned some error status code, try a full probe-url
					result = probeUrl(result, params[0]);
				}
			} else {
				// manifest returned an error stream, try a full probe-url
				result = probeUrl(result, params[0]);
			}
			// Skipped when anything above throws, so the connection is then left for the catch
			// path to abandon.
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result ? 1 : 0;
	}

	/**
	 * The incoming result is returned unchanged on failure, so callers passing false get false.
	 */
	private boolean probeUrl(boolean result, URL params) throws IOException {
		HttpURLConnection conn;
		// this url should be unique every time due to the current-time appendage
		String url = params + "?" + System.currentTimeMillis();
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("HEAD");
		conn.setRequestProperty("Accept-Encoding", "");
		int response = conn.getResponseCode();
		if (conn.getErrorStream() == null && response == 200) {
			result = true;
		} else {
			// probe-url request failed; send a report to the server
			reportToServer();
		}
		conn.disconnect();
		return result;
	}

	/**
	 * Needs both Uris non-null; a null cachedUri or a null hash from hashUrl throws here.
	 */
	private void reportToServer() {
		ReportPayload payload = new ReportPayload();
		payload.ops = "dash";
		payload.videoUrl = originalUri.toString();
		payload.pageId = CacheKeys.hashUrl(cachedUri.toString()).toLowerCase();
		ReportSender.send("https://jobs.video-cache.example/job", payload.toString());
	}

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
			// getInputStream throws on 4xx/5xx statuses, so the response code itself is never
			// inspected.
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
	 * Line breaks are dropped while joining, which JSON parsing tolerates; a read error returns
	 * whatever was read so far.
	 */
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

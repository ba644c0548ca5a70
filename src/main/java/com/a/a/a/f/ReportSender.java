package com.a.a.a.f;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts report payloads to the remote server
 */
public final class ReportSender {

	/**
	 * POSTs the json on a new thread; any failure is dropped.
	 */
	public static void send(final String url, final String json) {
		// Each call starts its own thread, with no retry and no queue.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Allows 15 s to connect and 10 s to read the reply.
					conn.setConnectTimeout(15000 /* milliseconds */);
					conn.setReadTimeout(10000 /* milliseconds */);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/json");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					// Sent as UTF-8 to match the JSON content type.
					out.write(json.getBytes("UTF-8"));
					out.close();
					// Reading the response code completes the exchange; the status itself is
					// ignored.
					conn.getResponseCode();
					conn.disconnect();
				} catch (Exception e) {
					// reporting is best effort
				}
			}
		}).start();
	}
}

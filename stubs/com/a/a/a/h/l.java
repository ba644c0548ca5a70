// Stand-in for ExoPlayer's upstream (obfuscated): the network data source, reading over HttpURLConnection.
package com.a.a.a.h;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class l implements f {

	// bytes left to read, -1 if unknown
	public long a;
	private final String userAgent;
	private HttpURLConnection connection;
	private InputStream stream;

	/**
	 * The listener is ignored here, whereas ExoPlayer's sources report transfer events to their
	 * listener.
	 */
	public l(Context context, j listener, String userAgent) {
		this.userAgent = userAgent;
	}

	@Override
	public long a(h spec) throws n.a_2 {
		try {
			connection = (HttpURLConnection) new URL(spec.a.toString()).openConnection();
			connection.setRequestProperty("User-Agent", userAgent);
			if (spec.b_3 != 0 || spec.d != -1) {
				connection.setRequestProperty("Range", "bytes=" + spec.b_3 + "-"
						+ (spec.d == -1 ? "" : String.valueOf(spec.b_3 + spec.d - 1)));
			}
			int response = connection.getResponseCode();
			if (response / 100 != 2) {
				throw new IOException("HTTP " + response + " for " + spec.a);
			}
			stream = connection.getInputStream();
			a = spec.d != -1 ? spec.d : connection.getContentLengthLong();
		} catch (IOException e) {
			throw new n.a_2(e);
		}
		return a;
	}

	@Override
	public void a() throws n.a_2 {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			throw new n.a_2(e);
		} finally {
			stream = null;
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		}
	}

	@Override
	public int a(byte[] buffer, int offset, int length) throws n.a_2 {
		if (a == 0) {
			return -1;
		}
		try {
			int read = stream.read(buffer, offset, a == -1 ? length : (int) Math.min(a, length));
			if (read > 0 && a != -1) {
				a -= read;
			}
			return read;
		} catch (IOException e) {
			throw new n.a_2(e);
		}
	}
}

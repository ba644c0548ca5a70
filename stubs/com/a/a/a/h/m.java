// Stand-in for ExoPlayer's upstream (obfuscated): the file data source, reading the file at a.
package com.a.a.a.h;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class m implements f {

	public static final class a_2 extends IOException {

		public a_2(IOException cause) {
			super(cause);
		}
	}

	// path of the file to read
	public String a;
	private RandomAccessFile file;
	private long remaining;

	@Override
	public long a(h spec) throws a_2 {
		try {
			// Opens the path in field a and ignores the spec's URI, whereas ExoPlayer's file
			// source opens that URI's path.
			file = new RandomAccessFile(a, "r");
			file.seek(spec.b_3);
			remaining = spec.d == -1 ? file.length() - spec.b_3 : spec.d;
		} catch (IOException e) {
			throw new a_2(e);
		}
		return remaining;
	}

	@Override
	public void a() throws a_2 {
		try {
			if (file != null) {
				file.close();
			}
		} catch (IOException e) {
			throw new a_2(e);
		} finally {
			file = null;
		}
	}

	@Override
	public int a(byte[] buffer, int offset, int length) throws a_2 {
		if (remaining == 0) {
			return -1;
		}
		try {
			int read = file.read(buffer, offset, (int) Math.min(remaining, length));
			if (read > 0) {
				remaining -= read;
			}
			return read;
		} catch (IOException e) {
			throw new a_2(e);
		}
	}
}

// Stand-in for ExoPlayer's upstream (obfuscated): the data source interface.
package com.a.a.a.h;

public interface f {

	/**
	 * Opens the source for the spec; returns the bytes that can be read, or -1 if unknown.
	 */
	long a(h spec) throws c.a_2, e.a_2, m.a_2, n.a_2;

	/**
	 * Closes the source.
	 */
	void a() throws c.a_2, e.a_2, m.a_2, n.a_2;

	/**
	 * Reads up to length bytes into buffer at offset; returns the count, or -1 at the end.
	 */
	int a(byte[] buffer, int offset, int length) throws c.a_2, e.a_2, m.a_2, n.a_2;
}

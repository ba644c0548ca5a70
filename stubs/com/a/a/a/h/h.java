// Stand-in for ExoPlayer's upstream (obfuscated): the data spec.
package com.a.a.a.h;

import android.net.Uri;

public final class h {

	public final Uri a;
	// position of the first byte to read
	public final long b_3;
	// bytes to read, -1 for all
	public final long d;
	// cache key, may be null
	public final String e;
	// flags
	public final int f;

	public h(Uri a, long b_3, long d, String e, int f) {
		this.a = a;
		this.b_3 = b_3;
		this.d = d;
		this.e = e;
		this.f = f;
	}
}

// Stand-in for ExoPlayer's upstream (obfuscated): holder of the c.a_2 source exception.
package com.a.a.a.h;

import java.io.IOException;

public final class c {

	public static final class a_2 extends IOException {
	}
}

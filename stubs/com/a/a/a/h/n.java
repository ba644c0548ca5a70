// Stand-in for ExoPlayer's upstream (obfuscated): holder of n.a_2, the network source's exception.
package com.a.a.a.h;

import java.io.IOException;

public final class n {

	public static final class a_2 extends IOException {

		public a_2(IOException cause) {
			super(cause);
		}
	}
}

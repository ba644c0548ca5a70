package com.a.a.a.i;

public final class Checks {

	/**
	 * Returns the reference, or throws NullPointerException when it is null.
	 */
	public static <T> T notNull(T reference) {
		if (reference == null) {
			// Thrown without a message.
			throw new NullPointerException();
		}
		return reference;
	}
}

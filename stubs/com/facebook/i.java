// Stand-in for FacebookException.
package com.facebook;

public class i extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public i(String message) { super(message); }
}

// Stand-in for Facebook's CallbackManager: routes activity results to registered callbacks.
package com.facebook;

import android.content.Intent;

public interface e {
    boolean a(int requestCode, int resultCode, Intent data);

    final class a_2 {
        public static com.facebook.b.f a() { return new com.facebook.b.f(); }
    }
}

// Stand-in for Facebook's CallbackManager implementation: keeps one callback per request code.
package com.facebook.b;

import android.content.Intent;
import java.util.HashMap;
import java.util.Map;

public final class f implements com.facebook.e {
    public interface Callback {
        void onResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void register(int requestCode, Callback callback) { callbacks.put(requestCode, callback); }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        // Checks only this map; Facebook's also tries its static callbacks.
        Callback callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.onResult(resultCode, data);
        return true;
    }
}

// Stand-in for a Tapjoy placement: has content while the device is online, shows it blank and closes it.
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Unlike Tapjoy, requestContent always reports success and never calls onRequestFailure, and
 * showContent dismisses at once without showing anything.
 */
public class TJPlacement {
    public final String name;
    private final Context context;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            listener.onRequestSuccess(this);
            if (isContentAvailable()) listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void showContent() {
        Tapjoy.post(() -> {
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}

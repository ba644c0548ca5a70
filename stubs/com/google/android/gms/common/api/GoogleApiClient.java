// Stand-in for Play services' GoogleApiClient: connects when online, answering through the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) { client = new GoogleApiClient(context); }
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { client.callbacks.add(callbacks); return this; }
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { client.failedListeners.add(listener); return this; }
        /**
         * Ignored here; Play services connects to each added API and scope.
         */
        public Builder addApi(Api api) { return this; }
        public Builder addScope(Scope scope) { return this; }
        public GoogleApiClient build() { return client; }
    }

    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context) { this.context = context; }

    /**
     * Succeeds whenever a network is active, with no sign-in step, unlike Play services, which can
     * report a sign-in error.
     */
    public void connect() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                connected = true;
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) callback.onConnected(null);
            } else {
                ConnectionResult result = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
                for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) listener.onConnectionFailed(result);
            }
        });
    }

    public boolean isConnected() { return connected; }
    public void disconnect() { connected = false; }
}

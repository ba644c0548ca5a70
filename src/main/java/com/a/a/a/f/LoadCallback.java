package com.a.a.a.f;

import android.net.Uri;

/**
 * Callback for loading returns from the {@link CacheCheckTask}
 */
public abstract class LoadCallback {

    /**
     * onResult receives either the cache Uri (isCached true) or the original Uri (false).
     */
    public CacheCheckTask task;
    public Uri uri;
    public Uri cacheUri;
    public Uri fallbackUri;

    /**
     * Called when a result is available from the {@link CacheCheckTask}
     *
     * @param selectedUrl the uri to play
     * @param isCached    true if the uri is a cached uri, false otherwise
     */
    public abstract void onResult(Uri selectedUrl, boolean isCached);
}

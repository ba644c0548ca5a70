/*
 * Builds cache keys and remote URLs from a SHA-1 hash of a video URL taken without its query
 * string. hashUrl yields 40 hex characters; manifestUrl and resourceMapUrl lowercase them and
 * place them in fixed URL paths, so one URL always gives the same key.
 */
package com.a.a.a.f;

import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Utility class to provide cache keys and lookups to the {@link com.a.a.a.f.a.CacheStore}
 */
public final class CacheKeys {

    private static final String BASE_URL = "https://sdk.video-cache.example/project/cdn/0.0.1/";

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns null for a null or empty uri or when hashing throws; the digits come from
     * HEX_DIGITS, so they are uppercase.
     */
    public static String hashUrl(String uri) {
        String video = null;
        if (!TextUtils.isEmpty(uri)) {
            // remove the query parameters
            uri = uri.split("\\?")[0];

            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                byte[] sourceBytes = uri.getBytes("UTF-8");
                digest.update(sourceBytes, 0, sourceBytes.length);
                byte[] sha1hash = digest.digest();

                char[] hexDigits = new char[sha1hash.length * 2];
                for (int j = 0; j < sha1hash.length; j++) {
                    // Masking turns the signed byte into 0..255; for 0xAB, v is 171, the high
                    // nibble 10 gives 'A' and the low nibble 11 gives 'B'.
                    int v = sha1hash[j] & 0xFF;
                    hexDigits[j * 2] = HEX_DIGITS[v >>> 4];
                    hexDigits[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
                }

                video = new String(hexDigits);
                video.toLowerCase();
            } catch (Exception e) {
                // do nothing
            }
        }
        return video;
    }

    public static String manifestUrl(Uri videoUrl) {
        return BASE_URL + hashUrl(videoUrl.toString()).toLowerCase() + "/dash/manifest.mpd";
    }

    public static String manifestUrlOf(String videoUrl) {
        return manifestUrl(Uri.parse(videoUrl));
    }

    public static String resourceMapUrl(String regularUrl) {
        // Rewriting https to http first gives both schemes the same hash.
        String rawHash = hashUrl(regularUrl.replace("https://", "http://").
                                                 split("\\?")[0]);
        return "http://sdk.video-cache.example/resource-maps/" + rawHash.toLowerCase() + "/info.json";
    }
}

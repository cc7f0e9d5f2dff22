// Stands in for the Kwai media player kit's KSMediaPlayerCache (not served by Maven): the player's
// cache of downloaded video data. This host has no player engine, so nothing is ever cached.
package com.kwai.video.ksmediaplayerkit;

public final class KSMediaPlayerCache {
    private KSMediaPlayerCache() {
    }

    /** The bytes of the url's video held in the cache: none here. */
    public static long getCachedSizeWithUrl(String url) {
        return 0L;
    }
}

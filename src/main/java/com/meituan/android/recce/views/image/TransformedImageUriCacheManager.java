package com.meituan.android.recce.views.image;

import android.net.Uri;
import android.util.LruCache;

/**
 * Remembers the image URIs that loaded: for a source and a view size, the transformed (resized)
 * URI that loaded in its place, else the source itself. Keeps the 200 latest.
 */
public final class TransformedImageUriCacheManager {

    private static final int MAX_SIZE = 200;
    private static final TransformedImageUriCacheManager INSTANCE = new TransformedImageUriCacheManager();

    private final LruCache<String, Uri> mCache = new LruCache<>(MAX_SIZE);

    private TransformedImageUriCacheManager() {
    }

    public static TransformedImageUriCacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(Uri source, float width, float height, Uri transformed) {
        if (source == null || transformed == null) {
            return;
        }
        mCache.put(key(source, width, height), transformed);
    }

    public void cache(Uri source) {
        if (source == null) {
            return;
        }
        mCache.put(source.toString(), source);
    }

    /** The URI that loaded for the source at that size, or null. */
    public Uri get(Uri source, float width, float height) {
        return source == null ? null : mCache.get(key(source, width, height));
    }

    private static String key(Uri source, float width, float height) {
        return source + "#" + width + "x" + height;
    }
}

package com.squareup.picasso;

/**
 * What a request keeps on disk: nothing, the downloaded source, or everything.
 */
public enum DiskCacheStrategy {
    NONE,
    SOURCE,
    ALL;

    final boolean cachesSource() {
        return this != NONE;
    }
}

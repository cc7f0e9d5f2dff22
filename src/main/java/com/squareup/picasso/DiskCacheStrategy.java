package com.squareup.picasso;

/**
 * Stands in for the image library's disk cache strategy of a request.
 */
public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}

package com.squareup.picasso;

/**
 * How a request uses the memory cache: NO_CACHE skips the look-up, NO_STORE keeps the result out.
 */
public enum MemoryPolicy {
    NO_CACHE,
    NO_STORE
}

package com.bumptech.glide.load.engine;

/**
 * Glide's resource under the name the minified build gave it: the value a transformation
 * hands back (get).
 */
public interface h<Z> {
    Z get();
}

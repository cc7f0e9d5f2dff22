/*
 * Lets preload skip placeholder URIs already in the holder's drawable cache, passing only uncached
 * ones through.
 */
package com.sankuai.sailor.flash.dynamic;

import rx.functions.Func1;

public final class NotPreloadedFilter implements Func1<String, Boolean> {
    public final FlashDrawableHolder holder;

    public NotPreloadedFilter(FlashDrawableHolder flashDrawableHolder) {
        this.holder = flashDrawableHolder;
    }

    @Override
    public final Boolean call(String uri) {
        return !this.holder.drawableCache.containsKey(uri);
    }
}

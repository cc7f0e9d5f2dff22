package com.sankuai.sailor.flash.dynamic;

import rx.functions.Func1;

public final class NotPreloadedFilter implements Func1 {
    public final FlashDrawableHolder holder;

    public NotPreloadedFilter(FlashDrawableHolder flashDrawableHolder) {
        this.holder = flashDrawableHolder;
    }

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(!this.holder.drawableCache.containsKey((String) obj));
    }
}

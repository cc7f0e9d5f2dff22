/*
 * A drawable ResourceCallback that ignores both the loaded resource and failure, for callers that
 * must pass a callback but need no reaction.
 */
package com.sankuai.meituan.mtimageloader.utils;

import android.graphics.drawable.Drawable;

public class EmptyDrawableCallback implements ResourceCallback<Drawable> {
    @Override
    public void onResourceReady(Drawable resource) {

    }

    @Override
    public void onFailed() {

    }
}

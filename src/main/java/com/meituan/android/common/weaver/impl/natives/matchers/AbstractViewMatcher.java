package com.meituan.android.common.weaver.impl.natives.matchers;

import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.PagePathHelper;

/**
 * Tells the first-screen check which views of one kind (images, custom texts, maps ...) count as
 * shown content, and under which type letter they are counted.
 */
public abstract class AbstractViewMatcher {

    /**
     * Whether the view is of this matcher's kind and already shows its content.
     */
    public abstract boolean match(View view, @Nullable PagePathHelper pagePathHelper);

    /**
     * The type letter the view is counted under, or null when it is not of this matcher's kind.
     */
    @Nullable
    public String match(View view) {
        return null;
    }

    public abstract String getViewType();

    /**
     * Whether the content of this kind finished rendering outside the view tree walk (a map that
     * reported itself loaded).
     */
    public boolean outDetectRender() {
        return false;
    }

    /**
     * Drops what the matcher remembered about the last page; a matcher that keeps nothing has
     * nothing to drop.
     */
    public void clear() {
    }
}

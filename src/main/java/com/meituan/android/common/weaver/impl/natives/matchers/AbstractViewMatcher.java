package com.meituan.android.common.weaver.impl.natives.matchers;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.GridsChecker;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.Logger;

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
     * Fills the cells of grids (the mask of the cells the view covers) with the view, its hit rect
     * moved by parentRect's origin into the page. Returns whether its children are walked too.
     */
    public boolean viewFillGrids(@NonNull GridsChecker gl, @NonNull View childView, @NonNull String viewType,
                                 @NonNull Rect parentRect, int grids) {
        final Rect viewRect = GridsChecker.newRect();
        childView.getHitRect(viewRect);
        viewRect.offset(parentRect.left, parentRect.top);
        rectFillGrids(gl, viewRect, grids, Logger.getViewInfo(childView), childView, viewType);
        GridsChecker.recycleRect(viewRect);
        return true;
    }

    /**
     * Fills the cells of viewMask that the rect covers with the view, as GridsChecker.fillGrids.
     */
    public void rectFillGrids(@NonNull GridsChecker checker, @NonNull Rect rect, int viewMask,
                              String viewInfo, View holder, String viewType) {
        checker.fillGrids(rect, viewMask, viewInfo, holder, null, viewType);
    }

    /**
     * Drops what the matcher remembered about the last page; a matcher that keeps nothing has
     * nothing to drop.
     */
    public void clear() {
    }
}

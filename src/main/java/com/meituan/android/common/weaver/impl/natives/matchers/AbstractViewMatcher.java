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
     * Bit i of viewMask selects mGrids[i]. The first view to land in a cell keeps it, and later
     * calls skip filled cells; bottomGrid ignores viewMask and is not counted.
     */
    public void rectFillGrids(@NonNull GridsChecker checker, @NonNull Rect rect, int viewMask,
                              String viewInfo, View holder, String viewType) {
        for (int i = 0; i < checker.mGrids.length; i++) {
            if ((viewMask & (1 << i)) != 0) {
                GridsChecker.Grid gGrid = checker.mGrids[i];
                if (!gGrid.isContainView && gGrid.isViewInGrid(rect)) {
                    gGrid.isContainView = true;
                    gGrid.viewInfo = viewInfo;
                    gGrid.viewType = viewType;
                    gGrid.view = holder;
                    gGrid.viewPos = rect.toShortString();
                    checker.mGridValidCount++;
                }
            }
        }
        if (!checker.bottomGrid.isContainView && checker.bottomGrid.isViewInGrid(rect)) {
            checker.bottomGrid.isContainView = true;
            checker.bottomGrid.viewInfo = viewInfo;
            checker.bottomGrid.viewType = viewType;
            checker.bottomGrid.view = holder;
        }
    }

    /**
     * Drops what the matcher remembered about the last page; a matcher that keeps nothing has
     * nothing to drop.
     */
    public void clear() {
    }
}

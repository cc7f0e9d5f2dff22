package com.meituan.android.common.weaver.impl.natives.matchers;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.GridsChecker;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

/**
 * Base for virtual-node matchers. The defaults match nothing and report VIEW_TYPE_UNKNOWN, so
 * subclasses override match and getViewType.
 */
public class BaseNodeMatcher {

    public static final String NODE_TYPE_TEXT = "NT";
    public static final String NODE_TYPE_IMAGE = "NI";
    public static final String VIEW_TYPE_NONE = "X";
    public static final String VIEW_TYPE_UNKNOWN = "U";

    public BaseNodeMatcher() {
    }

    public boolean match(BaseVirtualNode node, @Nullable PagePathHelper nodePathHelper) {
        return false;
    }

    public String getViewType() {
        return VIEW_TYPE_UNKNOWN;
    }

    public void clear() {
    }

    /**
     * Marks the grids in nodeMask that the node covers. The result is always false, whatever gets
     * filled.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean nodeFillGrids(@NonNull GridsChecker checker, @NonNull BaseVirtualNode node, @NonNull String nodeInfo,
                                 @NonNull Rect parentAbsCoordinates, int nodeMask) {
        boolean addFlag = false;
        final Rect grid = GridsChecker.newRect();
        node.getHitRect(grid);
        // The hit rect is parent-relative, so it is shifted by the parent's absolute origin. For
        // example, parent (100,200) and hit rect (10,20,60,80) give (110,220,160,280).
        grid.set(parentAbsCoordinates.left + grid.left, parentAbsCoordinates.top + grid.top,
                parentAbsCoordinates.left + grid.right, parentAbsCoordinates.top + grid.bottom);
        // nodeInfo is stored as the grid's viewType, and viewInfo stays null.
        rectFillGrids(checker, grid, nodeMask, null, node, nodeInfo);
        // Goes back to the GridsChecker pool, so grid must not be used after this line.
        GridsChecker.recycleRect(grid);
        return addFlag;
    }

    /**
     * Bit i of viewMask selects mGrids[i]. The first view to land in a grid keeps it, and later
     * calls skip filled grids. mGridValidCount grows only on a newly filled grid; bottomGrid
     * ignores viewMask, records no viewPos and is not counted in mGridValidCount.
     */
    public void rectFillGrids(@NonNull GridsChecker checker, @NonNull Rect rect, int viewMask,
                                 String viewInfo, BaseVirtualNode holder, String viewType) {
        checker.fillGrids(rect, viewMask, viewInfo, null, holder, viewType);
    }


}

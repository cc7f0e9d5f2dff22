package com.meituan.android.common.weaver.impl.natives;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.BaseNodeMatcher;
import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Render rate of a page: the root view's rect is divided into gridCount x gridCount cells, a view
 * or node that a matcher accepts fills the cells its rect covers, and the render rate is the
 * filled cells over all cells. bottomGrid is the page's last row of cells, taken as one band.
 * A grid mask has bit (i % 32) set for each cell i a rect covers; it only narrows which cells are
 * tested, each cell still checks the rect itself.
 */
public class GridsChecker {

    private static final ArrayDeque<Rect> RECT_POOL = new ArrayDeque<>();

    public static Rect newRect() {
        synchronized (RECT_POOL) {
            Rect rect = RECT_POOL.poll();
            if (rect != null) {
                rect.setEmpty();
                return rect;
            }
        }
        return new Rect();
    }

    public static void recycleRect(Rect rect) {
        if (rect == null) {
            return;
        }
        synchronized (RECT_POOL) {
            if (RECT_POOL.size() < 64) {
                RECT_POOL.push(rect);
            }
        }
    }

    /**
     * One cell of the page and what filled it first.
     */
    public static class Grid {
        public final Rect rect = new Rect();
        public boolean isContainView;
        public String viewInfo;
        public String viewType;
        public String viewPos;
        public View view;
        public BaseVirtualNode node;

        /** Whether the rect covers part of this cell; rects that only touch its edge do not. */
        public boolean isViewInGrid(@NonNull Rect target) {
            return Rect.intersects(rect, target);
        }

        void reset() {
            isContainView = false;
            viewInfo = null;
            viewType = null;
            viewPos = null;
            view = null;
            node = null;
        }
    }

    private int gridCount;
    public Grid[] mGrids = new Grid[0];
    public int mGridValidCount;
    public Grid bottomGrid = new Grid();

    private int currentWidth;
    private int currentHeight;
    @Nullable
    private PagePathHelper pagePathHelper;
    private List<BaseNodeMatcher> nodeMatchers = Collections.emptyList();

    public GridsChecker(int gridCount) {
        this.gridCount = gridCount > 0 ? gridCount : 17;
    }

    /** The page being checked; its own grid count from the remote config, if any, is used. */
    public void setPagePath(@NonNull PagePathHelper pagePathHelper) {
        this.pagePathHelper = pagePathHelper;
        int grids = RemoteConfig.sConfig.gridsOfActivity(pagePathHelper);
        if (grids > 0) {
            gridCount = grids;
        }
    }

    public void setNodeMatchers(@NonNull List<BaseNodeMatcher> nodeMatchers) {
        this.nodeMatchers = nodeMatchers;
    }

    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    /** Whether every cell of the page is filled. */
    public boolean loaded() {
        return mGrids.length > 0 && mGridValidCount >= mGrids.length;
    }

    public float getRenderRate() {
        return mGrids.length == 0 ? 0f : 1.0f * mGridValidCount / mGrids.length;
    }

    /** Per cell, row by row: 1 when filled, else 0. */
    public int[] getGridRenderInfo() {
        int[] info = new int[mGrids.length];
        for (int i = 0; i < mGrids.length; i++) {
            info[i] = mGrids[i].isContainView ? 1 : 0;
        }
        return info;
    }

    /**
     * Bit i of viewMask selects mGrids[i]. The first view or node to land in a cell keeps it, and
     * later calls skip filled cells. mGridValidCount grows only on a newly filled cell; bottomGrid
     * ignores viewMask, records no viewPos and is not counted.
     */
    public void fillGrids(@NonNull Rect rect, int viewMask, String viewInfo, @Nullable View view,
                          @Nullable BaseVirtualNode node, String viewType) {
        for (int i = 0; i < mGrids.length; i++) {
            if ((viewMask & (1 << i)) != 0) {
                Grid grid = mGrids[i];
                if (!grid.isContainView && grid.isViewInGrid(rect)) {
                    grid.isContainView = true;
                    grid.viewInfo = viewInfo;
                    grid.viewType = viewType;
                    grid.view = view;
                    grid.node = node;
                    grid.viewPos = rect.toShortString();
                    mGridValidCount++;
                }
            }
        }
        if (!bottomGrid.isContainView && bottomGrid.isViewInGrid(rect)) {
            bottomGrid.isContainView = true;
            bottomGrid.viewInfo = viewInfo;
            bottomGrid.viewType = viewType;
            bottomGrid.view = view;
            bottomGrid.node = node;
        }
    }

    /** The mask of the cells the rect covers. */
    public int gridMask(@NonNull Rect rect) {
        int mask = 0;
        for (int i = 0; i < mGrids.length; i++) {
            if (mGrids[i].isViewInGrid(rect)) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /**
     * Walks the view tree under root once: each visible view a matcher accepts fills its cells,
     * as do the accepted virtual nodes of the views that host them. With stopWhenLoaded the walk
     * ends as soon as every cell is filled.
     */
    public void onePiece(@Nullable Activity activity, @NonNull View root,
                         @NonNull List<AbstractViewMatcher> matchers, boolean stopWhenLoaded) {
        layoutGrids(root.getWidth(), root.getHeight());
        if (mGrids.length == 0 || !FFPUtil.eyeable(root, true)) {
            return;
        }
        Rect pageRect = new Rect(0, 0, currentWidth, currentHeight);
        LinkedList<View> views = new LinkedList<>();
        LinkedList<Rect> parentRects = new LinkedList<>();
        views.push(root);
        // The root's rect is the page itself, so its hit rect is taken from an origin that cancels
        // its own offset.
        parentRects.push(new Rect(-root.getLeft(), -root.getTop(), 0, 0));
        while (!views.isEmpty()) {
            if (stopWhenLoaded && loaded()) {
                return;
            }
            View view = views.pop();
            Rect parentRect = parentRects.pop();
            if (!FFPUtil.eyeable(view)) {
                continue;
            }
            Rect viewRect = new Rect();
            view.getHitRect(viewRect);
            viewRect.offset(parentRect.left, parentRect.top);
            if (!Rect.intersects(viewRect, pageRect)) {
                continue;
            }
            int mask = gridMask(viewRect);
            boolean goOn = true;
            for (AbstractViewMatcher matcher : matchers) {
                String viewType = matcher.match(view);
                if (viewType == null || !matcher.match(view, pagePathHelper)) {
                    continue;
                }
                goOn = matcher.viewFillGrids(this, view, viewType, parentRect, mask);
                break;
            }
            fillNodes(view, viewRect);
            if (!goOn || !(view instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                views.push(group.getChildAt(i));
                parentRects.push(viewRect);
            }
        }
    }

    private void fillNodes(@NonNull View host, @NonNull Rect hostRect) {
        if (nodeMatchers.isEmpty()) {
            return;
        }
        Object tag = host.getTag(Constants.FFP_ROOT_VIRTUAL_NODE_KEY);
        if (!(tag instanceof BaseVirtualNode)) {
            return;
        }
        LinkedList<BaseVirtualNode> nodes = new LinkedList<>();
        LinkedList<Rect> parentRects = new LinkedList<>();
        nodes.push((BaseVirtualNode) tag);
        parentRects.push(hostRect);
        while (!nodes.isEmpty()) {
            BaseVirtualNode node = nodes.pop();
            Rect parentRect = parentRects.pop();
            if (!FFPUtil.eyeable(node)) {
                continue;
            }
            Rect nodeRect = new Rect();
            node.getHitRect(nodeRect);
            nodeRect.offset(parentRect.left, parentRect.top);
            for (BaseNodeMatcher matcher : nodeMatchers) {
                if (matcher.match(node, pagePathHelper)) {
                    matcher.nodeFillGrids(this, node, matcher.getViewType(), parentRect, gridMask(nodeRect));
                    break;
                }
            }
            for (int i = node.getChildCount() - 1; i >= 0; i--) {
                nodes.push(node.getChildAt(i));
                parentRects.push(nodeRect);
            }
        }
    }

    private void layoutGrids(int width, int height) {
        currentWidth = width;
        currentHeight = height;
        mGridValidCount = 0;
        bottomGrid.reset();
        if (width <= 0 || height <= 0) {
            mGrids = new Grid[0];
            return;
        }
        mGrids = new Grid[gridCount * gridCount];
        for (int row = 0; row < gridCount; row++) {
            for (int column = 0; column < gridCount; column++) {
                Grid grid = new Grid();
                grid.rect.set(width * column / gridCount, height * row / gridCount,
                        width * (column + 1) / gridCount, height * (row + 1) / gridCount);
                mGrids[row * gridCount + column] = grid;
            }
        }
        bottomGrid.rect.set(0, height * (gridCount - 1) / gridCount, width, height);
    }

    /** Forgets the last page, its cells and its matchers. */
    public void release() {
        for (Grid grid : mGrids) {
            grid.reset();
        }
        bottomGrid.reset();
        mGridValidCount = 0;
        pagePathHelper = null;
        nodeMatchers = Collections.emptyList();
    }

    @NonNull
    @Override
    public String toString() {
        return "GridsChecker{grids=" + gridCount + "x" + gridCount + ", filled=" + mGridValidCount + "/" + mGrids.length
                + ", bottom=" + bottomGrid.isContainView + ", page=" + currentWidth + "x" + currentHeight + "}";
    }
}

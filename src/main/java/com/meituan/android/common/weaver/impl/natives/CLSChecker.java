/*
 * Measures how far the visible content of a page moves between successive snapshots and decides
 * when the page has become stable. setPagePath must be called first, because every snapshot path
 * reads pagePathHelper. setStartPoint then splits the time after the start point into clsCycleNum
 * back-to-back windows of clsCycleLength each. Each check call walks the view tree, and optionally
 * the virtual node trees, into Coordinate maps. It compares them with the previous snapshot, by
 * object identity or, after a switch from static to non-static rendering, by nearest position in a
 * DoubleTreeMatch, and adds the resulting layout-shift score to the window holding the current
 * time. A window whose score passes clsCycleThreshold restarts every window from now; the page
 * counts as stable once the last window has ended with no window over the threshold.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.LayoutShiftInfo;
import com.meituan.android.common.weaver.impl.natives.virtual.IVirtualNodeFinder;
import com.meituan.android.common.weaver.impl.natives.virtual.IVirtualNodeObserver;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.impl.utils.MRNCLSCheckUtil;
import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CLSChecker implements IVirtualNodeFinder {

    /**
     * Rectangles recorded for one view or virtual node in a snapshot. hitRect holds
     * layout-relative bounds and is used only by the ignoreByHitRect filter, while
     * globalVisibleRect is in screen terms and drives both the distance and the impact math.
     */
    public static class Coordinate {
        protected Rect hitRect;
        public Rect globalVisibleRect;

        public Coordinate(Rect hitRect, Rect globalVisibleRect) {
            this.hitRect = hitRect;
            this.globalVisibleRect = globalVisibleRect;
        }
    }

    /**
     * One snapshot: the rectangles of each collected view, plus, for each root virtual node, the
     * rectangles of that root's visible descendants. getNodeRect fills both maps with empty maps
     * rather than null when nothing was collected.
     */
    public static class NodeRectMap {
        @NonNull
        final Map<View, Coordinate> viewCoordinates;
        @NonNull
        final Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> nodeCoordinates;

        public NodeRectMap(@NonNull Map<View, Coordinate> viewCoordinates,
                           @NonNull Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> nodeCoordinates) {
            this.viewCoordinates = viewCoordinates;
            this.nodeCoordinates = nodeCoordinates;
        }
    }

    /**
     * Baseline snapshot from the previous scored check or from initCoordinate. It stays null until
     * the first snapshot is taken, and each scored check replaces it with the new snapshot.
     */
    private Map<View, Coordinate> lastViewCoordinate;
    /**
     * Baseline virtual node rectangles keyed by root node. In self-render mode they come straight
     * from the snapshot; otherwise they are read back from the view tag that getViewRect writes.
     */
    private Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> lastNodeCoordinate;

    /**
     * Time the cycle windows were last laid out from; it moves forward whenever the windows
     * restart.
     */
    private long startPoint;

    /**
     * Window length, window count and per-window score limit. Non-positive remote values fall back
     * to 200, 5 and 0.02.
     */
    public int clsCycleLength;
    public int clsCycleNum;
    public double clsCycleThreshold;
    /**
     * Consecutive time windows, each accumulating its own score. The list is sized once in the
     * constructor, so changing clsCycleNum later does not change the number of windows.
     */
    private List<CLSCycle> clsCycles;

    private PagePathHelper pagePathHelper;
    private List<AbstractViewMatcher> viewMatchers;

    /**
     * Render type seen at the previous snapshot; a change from static to non-static turns on quad
     * tree building for the next snapshot.
     */
    private boolean lastViewStaticRender = false;
    /**
     * Created lazily while a snapshot is walked with quad tree building on. check scores against
     * it and then clears it and drops the reference, so each tree serves only one comparison.
     */
    private DoubleTreeMatch doubleTreeMatch = null;

    //使用ls的控件
    private Set<View> lsViews = new HashSet<>();
    /**
     * Running shift record for each view, filled by markShiftView only when the featureViewMark
     * switch is on. Entries survive window restarts and are dropped only by clear.
     */
    private Map<View, LayoutShiftInfo> viewShiftMap = new HashMap<>();

    /**
     * Shift details collected for the one-off report in the double-tree path; cleared on every
     * window restart.
     */
    private List<MRNCLSCheckUtil.ShiftNodeInfo> shiftNodeInfoList = new ArrayList<>();

    /**
     * Keeps the double-tree report to at most one per start point; setStartPoint sets it back to
     * false.
     */
    private boolean hasReported = false;

    /**
     * Coordinate AB group. A value of 1 takes view hit rectangles from the raw layout bounds
     * instead of getHitRect. It stays 0 on pages that abStart does not select.
     */
    private int abGroup = 0;
    private boolean isNeedCorrectClsPage = false;
    /**
     * When on, a switch from a Litho-tagged tree to an untagged one resets the baseline instead of
     * being scored.
     */
    private boolean needCorrectFlexbox2Real = false;

    /**
     * Turns on collecting and comparing virtual node trees; set per page in abStart.
     */
    private boolean detectVirtualNode = false;

    /**
     * Double-tree switches. The AB group is read only when the feature is enabled. The report and
     * highlight flags gate extra work inside the double-tree calculateLS.
     */
    private boolean enableDoubleViewTreeCls = true;
    private int abDoubleViewTreeCls = 0;
    private boolean enableDoubleViewTreeReport = false;
    private boolean enableDoubleViewTreeHighLight = false;

    @Nullable
    private IVirtualNodeObserver virtualNodeObserver;

    /**
     * Counters reset at the start of every tree walk, so getViewInfo reflects only the latest
     * snapshot.
     */
    private ViewInfo viewInfo = new ViewInfo();

    /**
     * Decides which views, together with their subtrees, are left out of every snapshot; it is
     * configured per page in setPagePath.
     */
    private final IgnoreViewDetector ignoreViewDetector = new IgnoreViewDetector();

    /**
     * Reads remote config once: the window settings, the double-tree report and highlight flags,
     * and, through initABTestData, the double-tree AB group.
     */
    public CLSChecker() {
        RemoteConfig config = RemoteConfig.sConfig;

        clsCycleLength = config.clsCycleLength > 0 ? config.clsCycleLength : 200;
        clsCycleNum = config.clsCycleNum > 0 ? config.clsCycleNum : 5;

        clsCycles = new ArrayList<>(clsCycleNum);
        for (int i = 0; i < clsCycleNum; i++) {
            clsCycles.add(new CLSCycle());
        }

        clsCycleThreshold = config.clsThreshold > 0.0 ? config.clsThreshold : 0.02;

        enableDoubleViewTreeReport = config.enableDoubleViewTreeReport;
        enableDoubleViewTreeHighLight = config.enableDoubleViewTreeHighLight;

        initABTestData();
    }

    /**
     * Page-level switches. Virtual node detection comes from the page helper. The coordinate AB
     * group is read only for pages that the config marks for correction, and is otherwise forced
     * to 0.
     */
    private void abStart(PagePathHelper pagePathHelper) {
        detectVirtualNode = pagePathHelper.detectVirtualNodeAB() == 1;
        Logger.getLogger().d("CLSChecker.abStart detectVirtualNode:", detectVirtualNode);

        RemoteConfig config = RemoteConfig.sConfig;
        isNeedCorrectClsPage = config.needCorrectClsPage(pagePathHelper);
        if (!isNeedCorrectClsPage) {
            abGroup = 0;
            return;
        }
        abGroup = config.abGroup("test_cls_coordinate");
    }

    /**
     * Dereferences pagePathHelper, so it requires setPagePath to have run; getNodeRect and both
     * calculateLS variants depend on it.
     */
    private boolean adaptSelfRender() {
        return pagePathHelper.adaptSelfRender() == 1;
    }

    /**
     * Positional variant, used after a render switch. Each leaf of the last snapshot is paired
     * with the closest entry in the current quad tree. Only leaves whose top-left corner moved are
     * scored. The score is the area of the box around all old and new positions, as a share of the
     * screen, times the largest single move as a share of screen width or height.
     */
    private double calculateLS(@Nullable Map<?, Coordinate> lastRectMap, DoubleTreeMatch doubleTree) {
        if (lastRectMap == null || lastRectMap.size() == 0 || doubleTree == null || doubleTree.size() == 0) {
            return 0.0;
        }
        Iterator iterator = lastRectMap.keySet().iterator();
        double distanceFraction = 0.0;

        Rect maxRect = null;
        Context context = null;
        int screenWidth = 0;
        int screenHeight = 0;
        int screenArea = 0;

        // lsViews is rebuilt on each call and filled only in debug builds, for highlighting.
        lsViews.clear();

        while (iterator.hasNext()) {
            Object object = iterator.next();
            // Containers are skipped, so a moved subtree is scored only through its leaves; this
            // matches the leaves the quad tree was built from.
            if (object instanceof ViewGroup || (object instanceof BaseVirtualNode && ((BaseVirtualNode) object).getChildCount() > 0)) {
                continue;
            }
            Coordinate lastCoordinate = lastRectMap.get(object);
            // Matching is by position rather than identity, because after a render switch the
            // current tree holds different objects.
            Pair<Object, Coordinate> currentPair = doubleTree.retrieveClosest(object, lastCoordinate, pagePathHelper);
            if (currentPair == null) {
                continue;
            }
            Coordinate currentCoordinate = currentPair.second;
            if (currentCoordinate == null) {
                continue;
            }
            //过滤hitRect判定为未位移的矩形
            if (ignoreByHitRect(lastCoordinate.hitRect, currentCoordinate.hitRect)) {
                continue;
            }
            // The hit rectangle filter above drops entries whose corner or center stayed put, even
            // if their global position changed.
            Rect lastRect = lastCoordinate.globalVisibleRect;
            Rect currentRect = currentCoordinate.globalVisibleRect;
            // Only a move of the top-left corner counts; a pure resize keeps left and top and is
            // not scored.
            if (lastRect.left != currentRect.left || lastRect.top != currentRect.top) {
                // Screen size is taken from the first moved object that yields a context. An
                // object without a context is skipped, so maxRect never grows before screenArea is
                // known.
                if (context == null) {
                    Context tmpContext = getObjectContext(object);
                    if (tmpContext == null) {
                        Logger.getLogger().d("fail to get context from object:", object);
                        continue;
                    }
                    context = tmpContext;
                    screenWidth = DisplayUtil.getScreenWidth(context);
                    screenHeight = DisplayUtil.getScreenHeight(context);
                    screenArea = screenHeight * screenWidth;
                    Logger.getLogger().d("screenWidth:", screenWidth, ", screenHeight:", screenHeight, ", screenArea:", screenArea);
                }

                double shiftDistanceFraction = 0.0;
                try {
                    // This fraction feeds only the report and highlight data; the score itself
                    // uses updateDistanceFraction below. Failures here are logged and do not stop
                    // scoring.
                    shiftDistanceFraction = DoubleTreeMatch.getDistance(lastCoordinate, currentCoordinate) / Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth);
                    if (enableDoubleViewTreeReport) {
                        MRNCLSCheckUtil.collectShiftNodeInfo(lastCoordinate.globalVisibleRect, currentCoordinate.globalVisibleRect, shiftDistanceFraction, currentPair.first, shiftNodeInfoList);
                    }
                    if (FFPDebugger.isDebug() && enableDoubleViewTreeHighLight) {
                        for (MRNCLSCheckUtil.MatchInfo item : doubleTree.getMatchInfoList()) {
                            if (item.realView == currentPair.first) {
                                item.isShifted = true;
                                item.shiftDistance = shiftDistanceFraction;
                                break;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.getLogger().d(throwable.toString());
                }

                if (FFPDebugger.isDebug()) {
                    Logger.getLogger().d("----CLSChecker start lastRect lastView Info  = " + Logger.getNodeInfo(object));
                    Logger.getLogger().d("----CLSChecker end currentRect currentView Info  = " + Logger.getNodeInfo(currentPair.first));
                    Logger.getLogger().d("lastRect:", lastRect);
                    Logger.getLogger().d("currentRect:", currentRect);
                    Logger.getLogger().d("shiftDistanceFraction:", shiftDistanceFraction);
                    if (object instanceof View) {
                        lsViews.add((View) object);
                    }
                }
                // Both aggregates grow across leaves: the box keeps widening, while the distance
                // keeps only the single largest move.
                maxRect = updateMaxRect(maxRect, lastRect, currentRect);
                distanceFraction = updateDistanceFraction(distanceFraction, currentRect, lastRect, screenWidth, screenHeight);
                Logger.getLogger().d("DoubleTreeMatch  distanceFraction = ", distanceFraction);
            }
        }
        Logger.getLogger().d("maxRect:", maxRect);

        // Nothing moved, or every candidate was filtered out or lacked a context.
        if (maxRect == null) {
            return 0.0;
        }
        // Example: a box of 1080 by 500 on a 1080 by 2340 screen gives 540000 / 2527200 ≈ 0.214;
        // with a distance fraction of 0.1 the score is about 0.0214, above the default 0.02
        // threshold.
        double impactFraction = (maxRect.right - maxRect.left) * 1.0 * (maxRect.bottom - maxRect.top) / screenArea;
        double ls = impactFraction * distanceFraction;

        if (FFPDebugger.isDebug()) {
            if (enableDoubleViewTreeHighLight) {
                MRNCLSCheckUtil.highLightDoubleTreeMatch(doubleTree.getMatchInfoList());
            }
        }

        Logger.getLogger().d("impactFraction:", impactFraction, ", distanceFraction:", distanceFraction, ", ls:", ls);

        FFPDebugger.getFFPDebugger().highLightUnstableView(lsViews);

        // The report is sent at most once per start point, together with the current windows and
        // the collected shift details.
        if (!hasReported && enableDoubleViewTreeReport) {
            MRNCLSCheckUtil.reportShiftData(pagePathHelper, clsCycles, shiftNodeInfoList);
            hasReported = true;
        }
        return ls;
    }

    /**
     * Identity variant: compares the same View objects across the two snapshots, then merges in
     * any virtual node shifts root by root. The score uses the same impact-times-distance formula
     * as the positional variant.
     */
    private double calculateLS(@Nullable Map<View, Coordinate> lastViewRectMap,
                               @Nullable Map<View, Coordinate> currentViewRectMap,
                               @Nullable Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> currentNodeRectMap) {
        if (lastViewRectMap == null || lastViewRectMap.size() == 0 ||
                currentViewRectMap == null || currentViewRectMap.size() == 0) {
            return 0.0;
        }
        Iterator<View> iterator = lastViewRectMap.keySet().iterator();
        double distanceFraction = 0.0;

        Rect maxRect = null;
        Context context = null;

        int screenWidth = 0;
        int screenHeight = 0;
        int screenArea = 0;

        Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> nodeRectMap = currentNodeRectMap;

        lsViews.clear();

        while (iterator.hasNext()) {
            View view = iterator.next();
            // A view that was removed or replaced since the last snapshot has no entry here and is
            // not scored.
            if (!currentViewRectMap.containsKey(view)) {
                continue;
            }
            // Screen size comes from the first view present in both snapshots, whether or not that
            // view moved.
            if (context == null) {
                context = view.getContext();
                screenWidth = DisplayUtil.getScreenWidth(context);
                screenHeight = DisplayUtil.getScreenHeight(context);
                screenArea = screenWidth * screenHeight;
                Logger.getLogger().d("screenWidth:", screenWidth, ", screenHeight:", screenHeight, ", screenArea:", screenArea);
            }
            // Without self render, the current virtual node rectangles live in a view tag written
            // by getViewRect during this snapshot. If several views carry the tag, the last one
            // iterated wins.
            if (detectVirtualNode && !adaptSelfRender()) {
                Object obj = view.getTag(Constants.FFP_VIRTUAL_NODE_TREE_KEY);
                if (obj instanceof Map) {
                    nodeRectMap = (Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>>) obj;
                }
            }

            Coordinate lastCoordinate = lastViewRectMap.get(view);
            Coordinate currentCoordinate = currentViewRectMap.get(view);
            //过滤hitRect判定为未位移的矩形
            if (ignoreByHitRect(lastCoordinate.hitRect, currentCoordinate.hitRect)) {
                continue;
            }
            Rect lastRect = lastCoordinate.globalVisibleRect;
            Rect currentRect = currentCoordinate.globalVisibleRect;
            if (lastRect.left != currentRect.left || lastRect.top != currentRect.top) {
                if (FFPDebugger.isDebug()) {
                    Logger.getLogger().d(Logger.getViewInfo(view));
                    Logger.getLogger().d("lastRect:", lastRect);
                    Logger.getLogger().d("currentRect:", currentRect);
                    lsViews.add(view);
                }
                maxRect = updateMaxRect(maxRect, lastRect, currentRect);
                distanceFraction = updateDistanceFraction(distanceFraction, currentRect, lastRect, screenWidth, screenHeight);
                // Records the move per view; this record is independent of the score.
                markShiftView(view, lastRect, currentRect);
            }
        }
        Logger.getLogger().d("calculateViewLS distanceFraction:", distanceFraction, ", maxRect:", maxRect);

        // Virtual trees are paired by root node. Each tree's largest move joins the view maximum,
        // and its box is unioned into maxRect.
        if (detectVirtualNode && nodeRectMap != null && lastNodeCoordinate != null) {
            //寻找两颗虚拟节点树的交集
            for (Map.Entry<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> entry : lastNodeCoordinate.entrySet()) {
                BaseVirtualNode root = entry.getKey();
                if (!nodeRectMap.containsKey(root)) {
                    continue;
                }
                Pair<Double, Rect> nodeLS = calculateNodeLS(entry.getValue(), nodeRectMap.get(root));
                Logger.getLogger().d("calculateNodeLS ", nodeLS, " root = ", root);
                if (nodeLS != null) {
                    distanceFraction = Math.max(distanceFraction, nodeLS.first);
                    if (maxRect == null) {
                        maxRect = nodeLS.second;
                    } else {
                        maxRect.union(nodeLS.second);
                    }
                }
            }
        }
        Logger.getLogger().d("calculateViewNodeLS distanceFraction:", distanceFraction, ", maxRect:", maxRect, ", screenArea:", screenArea);

        // screenArea stays 0 when no view is shared between the snapshots, so virtual node moves
        // alone then score 0.
        if (distanceFraction == 0 || maxRect == null || screenArea == 0) {
            return 0.0;
        }
        double impactFraction = (maxRect.right - maxRect.left) * 1.0 * (maxRect.bottom - maxRect.top) / screenArea;
        double ls = impactFraction * distanceFraction;
        Logger.getLogger().i("impactFraction:", impactFraction, ", distanceFraction:", distanceFraction, ", ls:", ls);

        FFPDebugger.getFFPDebugger().highLightUnstableView(lsViews);
        return ls;
    }

    /**
     * Same rules as the view comparison, applied to the descendants of one root and matched by
     * node identity; nodes with children are not skipped here. Returns null when nothing moved,
     * otherwise the largest distance fraction and the box around all moved nodes.
     */
    @Nullable
    private Pair<Double, Rect> calculateNodeLS(@Nullable Map<BaseVirtualNode, Coordinate> lastRectMap,
                                               @Nullable Map<BaseVirtualNode, Coordinate> currentRectMap) {
        if (lastRectMap == null || lastRectMap.size() == 0 || currentRectMap == null || currentRectMap.size() == 0) {
            return null;
        }
        double distanceFraction = 0.0;

        Rect maxRect = null;
        Context context = null;

        int screenWidth = 0;
        int screenHeight = 0;
        int screenArea = 0;

        for (BaseVirtualNode node : lastRectMap.keySet()) {
            if (!currentRectMap.containsKey(node)) {
                continue;
            }
            Coordinate lastCoordinate = lastRectMap.get(node);
            Coordinate currentCoordinate = currentRectMap.get(node);

            //1.过滤hitRect判定为未位移的矩形
            if (ignoreByHitRect(lastCoordinate.hitRect, currentCoordinate.hitRect)) {
                continue;
            }

            //2.过滤GlobalVisibleRect是否有变化，这里不好过滤，假如有overFlow滚动，肯定有变化
            Rect lastRect = lastCoordinate.globalVisibleRect;
            Rect currentRect = currentCoordinate.globalVisibleRect;
            if (lastRect.left != currentRect.left || lastRect.top != currentRect.top) {
                if (FFPDebugger.isDebug()) {
                    Logger.getLogger().d(Logger.getVirtualNodeInfo(node));
                    Logger.getLogger().d("lastRect:", lastRect);
                    Logger.getLogger().d("currentRect:", currentRect);
                }
                // The node context supplies the screen size, fetched once on the first moved node.
                if (context == null) {
                    context = node.getContext();
                    screenWidth = DisplayUtil.getScreenWidth(context);
                    screenHeight = DisplayUtil.getScreenHeight(context);
                    screenArea = screenWidth * screenHeight;
                    Logger.getLogger().d("screenWidth:", screenWidth, ", screenHeight:", screenHeight, ", screenArea:", screenArea);
                }
                maxRect = updateMaxRect(maxRect, lastRect, currentRect);
                distanceFraction = updateDistanceFraction(distanceFraction, currentRect, lastRect, screenWidth, screenHeight);
            }
        }
        Logger.getLogger().d("node distanceFraction:", distanceFraction);
        Logger.getLogger().d("node maxRect:", maxRect);

        if (maxRect == null) {
            return null;
        }
        return new Pair<>(distanceFraction, maxRect);
    }

    /**
     * True as soon as any view carries the Litho marker tag; null entries are skipped.
     */
    private boolean containsLithoView(Set<View> views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if ("ffp_litho_view".equals(view.getTag(Constants.LITHO_VIEW_KEY))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first coordinate seeds the DoubleTreeMatch; every call, the first included, then inserts
     * its object.
     */
    private void createOrInsertQuadTree(Object object, Coordinate coordinate) {
        if (doubleTreeMatch == null) {
            doubleTreeMatch = new DoubleTreeMatch(coordinate);
        }
        doubleTreeMatch.insert(object, coordinate, pagePathHelper);
    }

    /**
     * Called for every root virtual node met during a self-render walk, whether or not it is
     * visible.
     */
    private void dispatchOnRootVirtualNodeFound(@NonNull BaseVirtualNode root) {
        if (virtualNodeObserver != null) {
            virtualNodeObserver.onRootVirtualNodeFound(root);
        }
    }

    /**
     * 部分页面中不稳定的点为Flexbox切换Real
     */
    private boolean flexbox2real(@Nullable Map<View, Coordinate> lastRectMap, @Nullable Map<View, Coordinate> currentRectMap) {
        // A missing or empty snapshot on either side never counts as a switch.
        if (lastRectMap == null || lastRectMap.isEmpty() || currentRectMap == null || currentRectMap.isEmpty()) {
            return false;
        }

        boolean lastFlexbox = containsLithoView(lastRectMap.keySet());
        boolean currentFlexbox = containsLithoView(currentRectMap.keySet());

        Logger.getLogger().d("flexbox2real lastFlexbox:", lastFlexbox, ", currentFlexbox:", currentFlexbox);
        // True only for a change from a snapshot with a tagged Litho view to one without; the
        // reverse change does not count.
        return lastFlexbox && !currentFlexbox;
    }

    /**
     * Returns the map found in the tag of the first view that has one. The reference is captured
     * at call time; a later snapshot replaces the tag but leaves this map untouched, which is why
     * callers read it right after the walk.
     */
    private Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> getNodeCoordinate(@Nullable Map<View, Coordinate> viewCoordinates) {
        if (viewCoordinates == null || viewCoordinates.isEmpty()) {
            return null;
        }
        for (View view : viewCoordinates.keySet()) {
            Object obj = view.getTag(Constants.FFP_VIRTUAL_NODE_TREE_KEY);
            if (obj instanceof Map) {
                return (Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>>) obj;
            }
        }
        return null;
    }

    /**
     * Takes one snapshot. Without self render it returns view rectangles only, and the
     * one-argument getViewRect stores any virtual node rectangles in a view tag. With self render
     * it walks the views here, collects visible root virtual node pairs, and measures each pair's
     * node tree afterwards.
     */
    @NonNull
    private NodeRectMap getNodeRect(View root, boolean isBuildQuadTree) {
        if (!adaptSelfRender()) {
            // Quad tree building needs the three-argument walk; the one-argument walk is the one
            // that stores virtual node rectangles in the view tag.
            Map<View, Coordinate> viewCoordinates = isBuildQuadTree ? getViewRect(root, false, true) : getViewRect(root);
            return new NodeRectMap(viewCoordinates, Collections.emptyMap());
        }

        long beginTime = FFPUtil.elapsedTimeMillis();

        viewInfo.reset();

        // A root that is not visible yields an empty snapshot; it is still counted in viewInfo.
        if (!FFPUtil.eyeable(root, true)) {
            viewInfo.count(root, true, false, viewMatchers);
            Logger.getLogger().d("root view is not eyeable");
            return new NodeRectMap(Collections.emptyMap(), Collections.emptyMap());
        }

        //<View, Coordinate>
        Map<View, Coordinate> viewRectMap = new HashMap<>();
        // <View, BaseVirtualNode>
        List<Pair<View, BaseVirtualNode>> virtualNodePairs = null;

        // Stack-based pre-order walk: children are pushed last to first, so the first child is
        // popped next.
        LinkedList<View> toBeCheckedViews = new LinkedList<>();
        toBeCheckedViews.push(root);

        int apiCount = 0;
        long apiCost = 0;

        while (!toBeCheckedViews.isEmpty()) {
            View parent = toBeCheckedViews.pop();
            viewInfo.count(parent, true, false, viewMatchers);
            // Ignored views and their whole subtrees are dropped, but they were already counted in
            // viewInfo.
            if (ignoreViewDetector.isIgnoreView(parent) || ignoreViewDetector.isIgnoreClsView(parent)) {
                continue;
            }
            boolean isVisible = FFPUtil.eyeable(parent);
            // The observer hears about a root node even when the node or its view is hidden; only
            // pairs where both are visible get measured.
            if (detectVirtualNode) {
                Object obj = parent.getTag(Constants.FFP_ROOT_VIRTUAL_NODE_KEY);
                if (obj instanceof BaseVirtualNode) {
                    BaseVirtualNode node = (BaseVirtualNode) obj;
                    boolean isVirtualNodeVisible = FFPUtil.eyeable(node);
                    Logger.getLogger().d("BaseVirtualNode getNodeRect view:", parent, ", node:", node, ", viewEyeable:", isVisible, ", nodeEyeable:", isVirtualNodeVisible);
                    dispatchOnRootVirtualNodeFound(node);
                    if (isVisible && isVirtualNodeVisible) {
                        if (virtualNodePairs == null) {
                            virtualNodePairs = new ArrayList<>();
                        }
                        virtualNodePairs.add(new Pair<>(parent, node));
                    }
                }
            }
            if (!isVisible) {
                continue;
            }

            Rect gvRect = new Rect();
            long getter1Begin = FFPUtil.elapsedTimeMillis();
            // getGlobalVisibleRect returns false when no part of the view is on screen; such a
            // view and its subtree are left out.
            boolean exposed = parent.getGlobalVisibleRect(gvRect);
            apiCost += (FFPUtil.elapsedTimeMillis() - getter1Begin);
            ++apiCount;

            if (!exposed) {
                continue;
            }
            // 兼容 AB 测试
            Rect hitRect = new Rect();
            // Group 1 uses the raw layout bounds; other groups use getHitRect, which also reflects
            // transforms.
            if (abGroup == 1) {
                hitRect.set(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
            } else {
                parent.getHitRect(hitRect);
            }
            if (FFPDebugger.isDebug()) {
                Logger.getLogger().d(Logger.getViewInfo(parent),
                        ", globalVisibleRect:", gvRect,
                        ", hitRect:", hitRect);
            }
            viewRectMap.put(parent, new Coordinate(hitRect, gvRect));

            // Leaves always go into the quad tree. The root container also goes in when reporting
            // is on, so the report can relate moves to the root.
            if (isBuildQuadTree && (!(parent instanceof ViewGroup) || parent == root && enableDoubleViewTreeReport)) {
                //确保每一个实际上画出来的view都会插入四叉树，叶子节点一定插入四叉树，如果根节点是容器也会插入四叉树
                //根节点如果是container，把根节点也坐标记录到四树，从而计算出根节点的dis的比例
                createOrInsertQuadTree(parent, new Coordinate(hitRect, gvRect));
            }
            if (!(parent instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // With featureViewInfo on, hidden children are still pushed so they get counted,
                // then dropped by the visibility check once popped.
                if (RemoteConfig.sConfig.featureViewInfo() || FFPUtil.eyeable(child)) {
                    toBeCheckedViews.push(child);
                } else {
                    viewInfo.count(child, true, false, viewMatchers);
                }
            }
        }
        long visibleCost = FFPUtil.elapsedTimeMillis() - beginTime;
        Logger.getLogger().d("getNodeRect visible view count:", viewRectMap.size(), ", cost:", visibleCost);
        Logger.getLogger().d("getGlobalVisibleRect apiCount:", apiCount, ", apiCost:", apiCost);

        long getter2Begin = FFPUtil.elapsedTimeMillis();

        Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> nodeRectMap;
        // Node trees that yield no visible node are left out of the map.
        if (virtualNodePairs != null) {
            nodeRectMap = new HashMap<>();
            for (Pair<View, BaseVirtualNode> pair : virtualNodePairs) {
                Map<BaseVirtualNode, Coordinate> nodeRect = getVirtualNodeRect(pair.second, isBuildQuadTree);
                if (!nodeRect.isEmpty()) {
                    nodeRectMap.put(pair.second, nodeRect);
                }
                Logger.getLogger().d("getNodeRect visible node count:", nodeRectMap.size(), ", cost:", visibleCost);
            }
        } else {
            nodeRectMap = Collections.emptyMap();
        }

        Logger.getLogger().d("getNodeRect visible node count:", nodeRectMap.size(), ", cost:", FFPUtil.elapsedTimeMillis() - getter2Begin);

        return new NodeRectMap(viewRectMap, nodeRectMap);
    }

    /**
     * Null for anything other than a View or a BaseVirtualNode; the caller then skips that object.
     */
    @Nullable
    private Context getObjectContext(Object object) {
        if (object instanceof View) {
            return ((View) object).getContext();
        } else if (object instanceof BaseVirtualNode) {
            return ((BaseVirtualNode) object).getContext();
        }
        return null;
    }

    /**
     * With double-tree matching on, the quad tree is built only on a change from static to
     * non-static rendering. For example, a previous value of true and a current value of false
     * builds it; true to true does not. The stored render type is updated on every such call.
     */
    private NodeRectMap getRenderTypeObjectRect(View view) {
        NodeRectMap nodeRect;
        if (abDoubleViewTreeCls == 1 || pagePathHelper.isEnableDoubleTreeMatch()) {
            boolean currentViewStaticRender = pagePathHelper.getStaticRenderType();
            Logger.getLogger().d("page currentViewStaticRender :", currentViewStaticRender);
            nodeRect = getNodeRect(view, lastViewStaticRender && !currentViewStaticRender);
            lastViewStaticRender = currentViewStaticRender;
        } else {
            nodeRect = getNodeRect(view, false);
        }
        return nodeRect;
    }

    /**
     * Walk without virtual node handling, used when building a quad tree outside self render.
     * Visibility is checked before the ignore rules, unlike in getNodeRect.
     */
    @NonNull
    private Map<View, Coordinate> getViewRect(View root, boolean isSelfRender, boolean isBuildQuadTree) {
        long beginTime = FFPUtil.currentTimeMillis();

        viewInfo.reset();

        Map<View, Coordinate> lastRectMap = new HashMap<>();

        if (!FFPUtil.eyeable(root, true)) {
            viewInfo.count(root, true, false, viewMatchers);
            Logger.getLogger().d("static render type root view is not eyeable");
            return lastRectMap;
        }
        LinkedList<View> toBeCheckedViews = new LinkedList<>();
        toBeCheckedViews.push(root);

        int apiCount = 0;
        long apiCost = 0;

        while (toBeCheckedViews.size() > 0) {
            View parent = toBeCheckedViews.pop();
            viewInfo.count(parent, true, false, viewMatchers);
            if (!FFPUtil.eyeable(parent)) {
                continue;
            }
            if (ignoreViewDetector.isIgnoreView(parent) || ignoreViewDetector.isIgnoreClsView(parent)) {
                continue;
            }
            Rect gvRect = new Rect();
            long getter1Begin = FFPUtil.currentTimeMillis();
            boolean exposed = parent.getGlobalVisibleRect(gvRect);
            apiCost += (FFPUtil.currentTimeMillis() - getter1Begin);
            ++apiCount;

            if (!exposed) {
                continue;
            }
            // 兼容 AB 测试
            Rect hitRect = new Rect();
            if (abGroup == 1) {
                hitRect.set(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
            } else {
                parent.getHitRect(hitRect);
            }
            if (FFPDebugger.isDebug()) {
                Logger.getLogger().d(Logger.getViewInfo(parent),
                        ", globalVisibleRect:", gvRect,
                        ", hitRect:", hitRect);
            }
            lastRectMap.put(parent, new Coordinate(hitRect, gvRect));
            // isSelfRender blocks insertion; getNodeRect always passes false.
            if (!isSelfRender && isBuildQuadTree && (!(parent instanceof ViewGroup) || parent == root && enableDoubleViewTreeReport)) {
                //确保每一个实际上画出来的view都会插入四叉树，叶子节点一定插入四叉树，如果根节点是容器也会插入四叉树
                //根节点如果是container，把根节点也坐标记录到四树，从而计算出根节点的dis的比例
                createOrInsertQuadTree(parent, new Coordinate(hitRect, gvRect));
            }
            if (!(parent instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (RemoteConfig.sConfig.featureViewInfo() || FFPUtil.eyeable(child)) {
                    toBeCheckedViews.push(child);
                } else {
                    viewInfo.count(child, true, false, viewMatchers);
                }
            }
        }
        Logger.getLogger().d("getViewRect visible view count:", lastRectMap.size(), ", cost:", (FFPUtil.currentTimeMillis() - beginTime));
        Logger.getLogger().d("getGlobalVisibleRect apiCount:", apiCount, ", apiCost:", apiCost);
        return lastRectMap;
    }

    /**
     * Plain walk that also finds a root virtual node on a visible, exposed view; the last one
     * visited wins. After the walk it stores that node's rectangles as a one-entry map in a tag on
     * the holding view. calculateLS and getNodeCoordinate read them back from there.
     */
    @NonNull
    private Map<View, Coordinate> getViewRect(View root) {
        long beginTime = FFPUtil.currentTimeMillis();

        viewInfo.reset();

        Map<View, Coordinate> lastRectMap = new HashMap<>();

        if (!FFPUtil.eyeable(root, true)) {
            viewInfo.count(root, true, false, viewMatchers);
            Logger.getLogger().d("root view is not eyeable");
            return lastRectMap;
        }
        LinkedList<View> toBeCheckedViews = new LinkedList<>();
        toBeCheckedViews.push(root);

        int apiCount = 0;
        long apiCost = 0;

        Pair<View, BaseVirtualNode> rootNodePair = null;
        while (toBeCheckedViews.size() > 0) {
            View parent = toBeCheckedViews.pop();
            viewInfo.count(parent, true, false, viewMatchers);
            if (!FFPUtil.eyeable(parent)) {
                continue;
            }
            if (ignoreViewDetector.isIgnoreView(parent) || ignoreViewDetector.isIgnoreClsView(parent)) {
                continue;
            }
            Rect gvRect = new Rect();
            long getter1Begin = FFPUtil.currentTimeMillis();
            boolean exposed = parent.getGlobalVisibleRect(gvRect);
            apiCost += (FFPUtil.currentTimeMillis() - getter1Begin);
            ++apiCount;
            if (!exposed) {
                continue;
            }
            // 兼容 AB 测试
            Rect hitRect = new Rect();
            if (abGroup == 1) {
                hitRect.set(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
            } else {
                parent.getHitRect(hitRect);
            }
            if (FFPDebugger.isDebug()) {
                Logger.getLogger().d(Logger.getViewInfo(parent),
                        ", globalVisibleRect:", gvRect,
                        ", hitRect:", hitRect);
            }
            lastRectMap.put(parent, new Coordinate(hitRect, gvRect));

            if (detectVirtualNode) {
                Object obj = parent.getTag(Constants.FFP_ROOT_VIRTUAL_NODE_KEY);
                if (obj instanceof BaseVirtualNode) {
                    BaseVirtualNode node = (BaseVirtualNode) obj;
                    Logger.getLogger().d("BaseVirtualNode getViewRect view:", parent, ", node:", node);
                    rootNodePair = new Pair<>(parent, node);
                }
            }

            if (!(parent instanceof ViewGroup)) {
                continue;
            }
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (RemoteConfig.sConfig.featureViewInfo() || FFPUtil.eyeable(child)) {
                    toBeCheckedViews.push(child);
                } else {
                    viewInfo.count(child, true, false, viewMatchers);
                }
            }
        }
        Logger.getLogger().d("getViewRect visible view count:", lastRectMap.size(), ", cost:", (FFPUtil.currentTimeMillis() - beginTime));
        Logger.getLogger().d("getGlobalVisibleRect apiCount:", apiCount, ", apiCost:", apiCost);

        // store the virtual node rects on the view holding the root virtual node
        if (rootNodePair != null) {
            // A new map is stored on each snapshot, so a baseline that holds the previous map
            // keeps it.
            Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> virtualNodeRectMap =
                    Collections.singletonMap(rootNodePair.second, getVirtualNodeRect(rootNodePair.second, false));
            rootNodePair.first.setTag(Constants.FFP_VIRTUAL_NODE_TREE_KEY, virtualNodeRectMap);
        }

        return lastRectMap;
    }

    /**
     * Pre-order walk over one virtual node tree. Hidden nodes and nodes with no on-screen part are
     * dropped along with their subtrees. With isBuildQuadTree set, only leaf nodes are inserted
     * into the quad tree.
     */
    @NonNull
    private Map<BaseVirtualNode, Coordinate> getVirtualNodeRect(BaseVirtualNode root, boolean isBuildQuadTree) {
        long beginTime = FFPUtil.elapsedTimeMillis();

        Map<BaseVirtualNode, Coordinate> nodeRectMap = new HashMap<>();

        if (!FFPUtil.eyeable(root, true)) {
            Logger.getLogger().d("root node is not eyeable");
            return nodeRectMap;
        }
        LinkedList<BaseVirtualNode> toBeCheckedNodes = new LinkedList<>();
        toBeCheckedNodes.push(root);

        while (toBeCheckedNodes.size() > 0) {
            BaseVirtualNode parent = toBeCheckedNodes.pop();
            if (!FFPUtil.eyeable(parent)) {
                continue;
            }
            Rect gvRect = new Rect();
            if (!parent.getGlobalVisibleRect(gvRect)) {
                continue;
            }
            Rect hitRect = new Rect();
            // Virtual nodes always use their layout bounds, whatever the AB group.
            hitRect.set(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
            if (FFPDebugger.isDebug()) {
                Logger.getLogger().d(Logger.getVirtualNodeInfo(parent),
                        ", globalVisibleRect:", gvRect,
                        ", hitRect:", hitRect);
            }
            nodeRectMap.put(parent, new Coordinate(hitRect, gvRect));
            // 叶子节点插入四叉树
            if (isBuildQuadTree && parent.getChildCount() == 0) {
                createOrInsertQuadTree(parent, new Coordinate(hitRect, gvRect));
            }
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                toBeCheckedNodes.push(parent.getChildAt(i));
            }
        }
        Logger.getLogger().d("getVirtualNodeRect visible node count:", nodeRectMap.size(), ", root: ", root, ", cost:",
                FFPUtil.elapsedTimeMillis() - beginTime);
        return nodeRectMap;
    }

    //hitRect左上角相同、右上角相同或中心点相同时，视为没有发生位移
    private static boolean ignoreByHitRect(@NonNull Rect lastHitRect, @NonNull Rect currentHitRect) {
        // Example: from (0,0,100,50) to (0,0,120,50) left and top match, so it is ignored as a
        // resize. From (0,0,100,50) to (10,0,110,50) the corners and the centers 50 and 60 all
        // differ, so it is scored. Centers use integer division.
        if ((lastHitRect.left == currentHitRect.left && lastHitRect.top == currentHitRect.top) ||
                (lastHitRect.right == currentHitRect.right && lastHitRect.top == currentHitRect.top) ||
                ((lastHitRect.left + lastHitRect.right) / 2 == (currentHitRect.left + currentHitRect.right) / 2 &&
                        (lastHitRect.top + lastHitRect.bottom) / 2 == (currentHitRect.top + currentHitRect.bottom) / 2)) {
            return true;
        }
        return false;
    }

    /**
     * The AB group is read only when the double-tree feature is enabled; otherwise it stays 0.
     */
    private void initABTestData() {
        RemoteConfig config = RemoteConfig.sConfig;
        enableDoubleViewTreeCls = config.enableDoubleViewTreeCls;
        if (!enableDoubleViewTreeCls) {
            abDoubleViewTreeCls = 0;
            return;
        }
        abDoubleViewTreeCls = config.abGroup("test_double_tree_cls");
        Logger.getLogger().d("DoubleTreeMatch", "abDoubleViewTreeCls = ", abDoubleViewTreeCls);
    }

    /**
     * Debug-only dump of every window's bounds and score.
     */
    private void logCycles() {
        if (!FFPDebugger.isDebug()) {
            return;
        }
        for (int i = 0; i < clsCycles.size(); i++) {
            CLSCycle cycle = clsCycles.get(i);
            Logger.getLogger().d("cls cycle ", i, " b ", cycle.beginTime, " ", FFPUtil.formatTimestamp(cycle.beginTime));
            Logger.getLogger().d("cls cycle ", i, " e ", cycle.endTime, " ", FFPUtil.formatTimestamp(cycle.endTime));
            Logger.getLogger().d("cls cycle ", i, " cls ", cycle.cls);
        }
    }

    /**
     * The first move of a view creates its record, and later moves are added to that record
     * through countLS.
     */
    private void markShiftView(@NonNull View view, @NonNull Rect lastRect, @NonNull Rect currentRect) {
        if (!RemoteConfig.sConfig.featureViewMark()) {
            return;
        }
        LayoutShiftInfo shiftInfo = viewShiftMap.get(view);
        if (shiftInfo == null) {
            viewShiftMap.put(view, new LayoutShiftInfo(lastRect, currentRect));
        } else {
            shiftInfo.countLS(lastRect, currentRect);
        }
    }

    /**
     * 计算获取距离因子
     *
     * @param lastRect  上一次渲染的View对象rect
     * @param currentRect 当前渲染的View对象rect
     * @param screenWidth   屏幕宽度
     * @param screenHeight  屏幕高度
     * @param distanceFraction  初始的距离因子
     * @return double distanceFraction 返回距离因子
     */
    private static double updateDistanceFraction(double distanceFraction, @NonNull Rect currentRect, @NonNull Rect lastRect, int screenWidth, int screenHeight) {
        // Example: on a 1080 by 2340 screen, left moving 0 to 108 gives 0.1 and top moving 200 to
        // 434 gives 0.1, so the result is max(previous, 0.1). Only the larger axis counts, and the
        // result never decreases.
        return Math.max(distanceFraction, Math.max(Math.abs(currentRect.left - lastRect.left) * 1.0 / screenWidth,
                    Math.abs(currentRect.top - lastRect.top) * 1.0 / screenHeight));
    }

    @NonNull
    private static Rect updateMaxRect(@Nullable Rect maxRect, @NonNull Rect lastRect, @NonNull Rect currentRect) {
        // A fresh Rect is empty, and Rect.union on an empty rect takes the given bounds, so the
        // first call yields the box around both positions.
        if (maxRect == null) {
            maxRect = new Rect();
        }
        maxRect.union(Math.min(lastRect.left, currentRect.left),
                    Math.min(lastRect.top, currentRect.top),
                    Math.max(lastRect.right, currentRect.right),
                    Math.max(lastRect.bottom, currentRect.bottom));
        return maxRect;
    }

    /**
     * Returns true only when checkStable reports the page stable. Otherwise it takes a snapshot,
     * if now falls inside a window, compares it with the baseline, adds the score to that window
     * and makes the snapshot the new baseline. A Litho-to-real switch or a window score over the
     * threshold restarts all windows from now.
     */
    public boolean check(@NonNull View view) {
        Logger.getLogger().d("cls check ", view);
        long now = FFPUtil.currentTimeMillis();
        // cycles restart from now when the loop is left early
        boolean restartCycles = false;
        // Stability is decided before any snapshot is taken, so a stable page costs no tree walk.
        if (checkStable(now)) {
            return true;
        }
        CLSCycle currentCycle = null;
        for (int i = 0; i < clsCycles.size(); i++) {
            currentCycle = clsCycles.get(i);
            // Windows are half-open intervals (begin, end]; only the one holding now is processed,
            // and the loop skips the others.
            if (now <= currentCycle.beginTime || now > currentCycle.endTime) {
                continue;
            }
            NodeRectMap nodeRectMap = getRenderTypeObjectRect(view);
            Map<View, Coordinate> tmpCoordinate = nodeRectMap.viewCoordinates;
            Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> tmpNodeCoordinate = nodeRectMap.nodeCoordinates;
            // On a Litho-to-real switch the new tree becomes the baseline without scoring, and the
            // windows restart.
            if (needCorrectFlexbox2Real && flexbox2real(lastViewCoordinate, tmpCoordinate)) {
                Logger.getLogger().d("detect flexbox2real");
                lastViewCoordinate = tmpCoordinate;
                if (adaptSelfRender())
                    lastNodeCoordinate = tmpNodeCoordinate;
                restartCycles = true;
                break;
            }
            // With no baseline yet, the first snapshot becomes the baseline and nothing is scored.
            if (lastViewCoordinate == null && lastNodeCoordinate == null) {
                Logger.getLogger().d("set viewCoordinate");
                lastViewCoordinate = tmpCoordinate;
                if (adaptSelfRender())
                    lastNodeCoordinate = tmpNodeCoordinate;
            } else {
                boolean isVirtualNodeValid = detectVirtualNode && lastNodeCoordinate != null && !lastNodeCoordinate.isEmpty();
                Logger.getLogger().d("doubleTreeMatch = ", doubleTreeMatch, " includeVirtualNode = ", isVirtualNodeValid);
                // A quad tree built during this snapshot means the render type just switched, so
                // matching is positional.
                if (doubleTreeMatch != null && doubleTreeMatch.size() > 0) {
                    if (adaptSelfRender() && isVirtualNodeValid) {
                        //1.调用带节点的计算分支
                        Map<Object, Coordinate> lastOverTreeMap = new HashMap<>(lastViewCoordinate);
                        // The last views and all last virtual nodes go into one Object-keyed map,
                        // so both can be matched against the quad tree.
                        for (Map.Entry<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> entry : lastNodeCoordinate.entrySet()) {
                            lastOverTreeMap.putAll(entry.getValue());
                        }
                        currentCycle.cls += calculateLS(lastOverTreeMap, doubleTreeMatch);
                    } else {
                        currentCycle.cls += calculateLS(lastViewCoordinate, doubleTreeMatch);
                    }
                    // The tree is released after one use; the next render switch builds a new one.
                    doubleTreeMatch.clear();
                    doubleTreeMatch = null;
                    Logger.getLogger().d("mrn_double_view_cls = ", currentCycle.cls);
                } else {
                    //计算两棵树的最大影响面积
                    Logger.getLogger().d("calculateLS for one ViewTree");
                    // Outside self render, calculateLS finds the current node rectangles through
                    // the view tag instead.
                    Map<BaseVirtualNode, Map<BaseVirtualNode, Coordinate>> nodeCoordinate = adaptSelfRender() ? tmpNodeCoordinate : null;
                    currentCycle.cls += calculateLS(lastViewCoordinate, tmpCoordinate, nodeCoordinate);
                }
                lastViewCoordinate = tmpCoordinate;
                if (detectVirtualNode) {
                    if (adaptSelfRender()) {
                        lastNodeCoordinate = tmpNodeCoordinate;
                    } else {
                        // Read right after the walk, so the baseline holds this snapshot's map and
                        // not one written by a later walk.
                        lastNodeCoordinate = getNodeCoordinate(lastViewCoordinate);
                    }
                    Logger.getLogger().d("check update lastNodeCoordinate:", lastNodeCoordinate);
                }
                // One window over the threshold is enough to restart every window from now.
                if (currentCycle.cls > clsCycleThreshold) {
                    restartCycles = true;
                    break;
                }
            }
        }
        // Without a break, currentCycle is the last window in the list, not necessarily the one
        // that was scored.
        Logger.getLogger().d("after cls check = " + (currentCycle == null ? -1.0 : currentCycle.cls));
        logCycles();
        if (restartCycles) {
            setStartPoint(now);
        }
        return false;
    }

    /**
     * Example: with windows from 1000 in five steps of 200, any time up to 2000 returns false.
     * After that it returns true only if no window scored above the threshold.
     */
    public boolean checkStable(long now) {
        if (FFPDebugger.isDebug()) {
            Logger.getLogger().d("checkStable at ", now, " ", FFPUtil.formatTimestamp(now));
        }
        logCycles();
        if (now <= clsCycles.get(clsCycles.size() - 1).endTime) {
            Logger.getLogger().d("current is before cls cycle end, page not stable");
            return false;
        }
        boolean stable = true;
        for (int i = 0; i < clsCycles.size(); i++) {
            if (clsCycles.get(i).cls > clsCycleThreshold) {
                stable = false;
                break;
            }
        }
        Logger.getLogger().i("page stable:", stable);
        return stable;
    }

    /**
     * Resets per-run collections only; windows, baselines and AB settings are kept.
     */
    public void clear() {
        viewInfo.reset();
        lsViews.clear();
        viewShiftMap.clear();
        shiftNodeInfoList.clear();
    }

    /**
     * Adds an AB group to the event only when that experiment was active for this checker.
     */
    public void fillCLSInfo(@NonNull NativeFFPEvent event) {
        if (isNeedCorrectClsPage) {
            event.with("test_cls_coordinate", abGroup);
        }
        if (enableDoubleViewTreeCls) {
            event.with("test_double_tree_cls", abDoubleViewTreeCls);
        }
    }

    public long getStartPoint() {
        return startPoint;
    }

    /**
     * Returns the live counters, which are reset by the next tree walk.
     */
    public ViewInfo getViewInfo() {
        return viewInfo;
    }

    /**
     * Returns the live map, not a copy; clear empties it.
     */
    public Map<View, LayoutShiftInfo> getViewShiftMap() {
        return viewShiftMap;
    }

    /**
     * Takes the initial baseline without a quad tree. It also records the render type, so the
     * first check can detect a switch away from static rendering.
     */
    public void initCoordinate(View view) {
        Logger.getLogger().d("initCoordinate");
        NodeRectMap nodeRectMap = getNodeRect(view, false);
        lastViewCoordinate = nodeRectMap.viewCoordinates;
        if (detectVirtualNode) {
            if (adaptSelfRender()) {
                lastNodeCoordinate = nodeRectMap.nodeCoordinates;
            } else {
                lastNodeCoordinate = getNodeCoordinate(lastViewCoordinate);
            }
            Logger.getLogger().d("initCoordinate lastNodeCoordinate:", lastNodeCoordinate);
        }
        if (abDoubleViewTreeCls == 1 || pagePathHelper.isEnableDoubleTreeMatch()) {
            lastViewStaticRender = pagePathHelper.getStaticRenderType();
        }
    }

    /**
     * Must run before initCoordinate or check, because the snapshot code reads pagePathHelper and
     * the page-level AB switches set here.
     */
    public void setPagePath(@NonNull PagePathHelper pagePathHelper) {
        this.pagePathHelper = pagePathHelper;
        abStart(pagePathHelper);
        needCorrectFlexbox2Real = RemoteConfig.sConfig.needCorrectFlexbox2Real(pagePathHelper);
        Logger.getLogger().d("needCorrectFlexbox2Real:", needCorrectFlexbox2Real);
        ignoreViewDetector.setPagePath(pagePathHelper);
    }

    /**
     * Lays out the windows back to back from startPoint and zeroes their scores. Example: a start
     * of 1000 with length 200 gives (1000,1200], (1200,1400] and so on up to 2000 for five
     * windows. It also clears the report state, so a new report may be sent.
     */
    public void setStartPoint(long startPoint) {
        if (Logger.getLogger().isFullLogEnabled(2)) {
            Logger.getLogger().i("setStartPoint ", startPoint, " ", FFPUtil.formatTimestamp(startPoint));
        }
        this.startPoint = startPoint;
        for (int i = 0; i < clsCycles.size(); i++) {
            CLSCycle cycle = clsCycles.get(i);
            cycle.beginTime = startPoint + i * clsCycleLength;
            cycle.endTime = startPoint + (i + 1) * clsCycleLength;
            cycle.cls = 0.0;
        }
        lsViews.clear();
        shiftNodeInfoList.clear();
        hasReported = false;
    }

    public void setViewMatchers(List<AbstractViewMatcher> viewMatchers) {
        this.viewMatchers = viewMatchers;
    }

    @Override
    public void setVirtualNodeObserver(IVirtualNodeObserver observer) {
        this.virtualNodeObserver = observer;
    }
}

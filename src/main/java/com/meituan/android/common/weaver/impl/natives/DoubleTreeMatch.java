/*
 * Matches a node against the nodes stored from another view tree, using two indexes at once: a
 * position-based quad tree and a map from each node's text or image source to the nodes that carry
 * it. Callers fill both indexes through insert, then call retrieveClosest for each node to be
 * matched. Each index proposes a candidate, and getDistance picks the one whose rectangle lies
 * nearer the query. In debug mode retrieval also counts how often the chosen match carries the
 * same info, and can record view pairs for highlighting; clear resets everything so the instance
 * can be reused.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.impl.utils.MRNCLSCheckUtil;
import com.meituan.android.common.weaver.interfaces.custom.ICustomText;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;
import com.meituan.android.common.weaver.interfaces.virtual.TextVirtualNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleTreeMatch {

    private static final String TAG = "DoubleTreeMatch";

    /**
     * Rooted at the constructor's hitRect; receives every inserted node, whether or not it has
     * info.
     */
    private QuadTree nodeQuadTree = null;

    /**
     * Key is the text or image source from getNodeInfo; only nodes with non-empty info are stored,
     * and nodes sharing the same info collect in one list in insertion order.
     */
    private final Map<String, List<Item>>        infoViewMap = new HashMap<>();
    /**
     * Together with totalCount, only updated by retrieveClosest while FFPDebugger reports debug
     * mode.
     */
    private int                                  matchCount  = 0;
    private int                                  totalCount  = 0;
    /**
     * Only filled in debug mode when the double-view-tree highlight flag is on and both sides are
     * Views.
     */
    private List<MRNCLSCheckUtil.MatchInfo>      matchInfoList;

    /**
     * The view argument is not used; the single-argument constructor passes null for it.
     */
    @Deprecated
    public DoubleTreeMatch(View view, CLSChecker.Coordinate coordinate) {
        this.matchInfoList = new ArrayList<>();
        nodeQuadTree = (new QuadTree(0, coordinate.hitRect));
    }

    /**
     * 获取 coordinateA 与 coordinateB 的距离
     * @return 距离
     */
    public static double getDistance(CLSChecker.Coordinate coordinateA, CLSChecker.Coordinate coordinateB) {
        Rect rectA = coordinateA.globalVisibleRect;
        Rect rectB = coordinateB.globalVisibleRect;
        // Centers use integer division, so odd widths round toward the left or top edge.
        int x1 = rectA.left + (rectA.width() / 2);
        int y1 = rectA.top + (rectA.height() / 2);
        int x2 = rectB.left + (rectB.width() / 2);
        int y2 = rectB.top + (rectB.height() / 2);
        double pointD = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));

        int widthDlt = Math.abs(coordinateA.globalVisibleRect.width() - coordinateB.globalVisibleRect.width());
        int HeightDlt = Math.abs(coordinateA.globalVisibleRect.height() - coordinateB.globalVisibleRect.height());

        // Center distance plus half the size mismatch, e.g. A=(0,0,100,50) centered (50,25) and
        // B=(10,0,110,60) centered (60,30) give sqrt(100+25)≈11.18, plus 0.5*(0+10)=5, so about
        // 16.18.
        return pointD + 0.5 * (widthDlt + HeightDlt);
    }

    /**
     * Virtual nodes are tested before Views; any other type yields null, which callers treat as no
     * info.
     */
    private String getNodeInfo(Object node, PagePathHelper helpcer) {
        if (node instanceof BaseVirtualNode) {
            return getVirtualNodeInfo((BaseVirtualNode) node);
        } else if (node instanceof View) {
            return getViewInfo((View) node, helpcer);
        }
        return null;
    }

    /**
     * TextView text wins first, then the helper's image URI for ImageView, and custom text only
     * when detectCustomText() returns 1; empty text stays null.
     */
    private String getViewInfo(View view, PagePathHelper helpcer) {
        String info = null;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                info = text.toString();
            }
        } else if (view instanceof ImageView) {
            info = helpcer.getImageSourceUri(view);
        } else {
            if (helpcer.detectCustomText() == 1 && view instanceof ICustomText) {
                CharSequence text = ((ICustomText) view).getText();
                if (!TextUtils.isEmpty(text)) {
                    info = text.toString();
                }
            }
        }
        return info;
    }

    /**
     * Only TextVirtualNode supplies info; other virtual nodes return null and are therefore
     * matched by position alone.
     */
    private String getVirtualNodeInfo(BaseVirtualNode node) {
        String info = null;
        if (node instanceof TextVirtualNode) {
            CharSequence text = ((TextVirtualNode) node).getText();
            if (!TextUtils.isEmpty(text)) {
                info = text.toString();
            }
        }
        return info;
    }

    private void insertToInfoViewMap(String info, Object node, CLSChecker.Coordinate coordinate) {
        List<Item> matches;
        matches = infoViewMap.get(info);
        if (matches == null) {
            matches = new ArrayList<>();
        }

        matches.add(new Item(node, coordinate));
        // The put is required because a freshly created list is not yet in the map; for an
        // existing list it is harmless.
        infoViewMap.put(info, matches);
    }

    /**
     * Returns null when the node has no info or no stored node shares it; otherwise scans that
     * info's list linearly, and the strict less-than keeps the earliest inserted item on a tie.
     */
    private Pair<Object, CLSChecker.Coordinate> internalRetrieveClosest(Object node, CLSChecker.Coordinate nodeCoordinate, PagePathHelper helper) {
        String info = getNodeInfo(node, helper);
        if (TextUtils.isEmpty(info)) {
            return null;
        }

        double minDistance = Double.MAX_VALUE;
        Object domNodeView = null;
        CLSChecker.Coordinate domNodeCoordinate = null;
        List<Item> matches = infoViewMap.get(info);
        if (matches == null || matches.isEmpty()) {
            return null;
        } else {
            for (Item item : matches) {
                Object matchView = item.node;
                CLSChecker.Coordinate matchCoordinate = item.coordinate;
                double distance = getDistance(nodeCoordinate, matchCoordinate);
                if (distance < minDistance) {
                    minDistance = distance;
                    domNodeCoordinate = matchCoordinate;
                    domNodeView = matchView;
                }
            }
            return new Pair<>(domNodeView, domNodeCoordinate);
        }
    }

    /**
     * Queries both indexes, returns whichever exists if only one does, and otherwise compares
     * their coordinates against the query with getDistance.
     */
    public Pair<Object, CLSChecker.Coordinate> calRetrieveClosest(Object node, CLSChecker.Coordinate nodeCoordinate, PagePathHelper helper) {
        Pair<Object, CLSChecker.Coordinate> infoPair = internalRetrieveClosest(node, nodeCoordinate, helper);
        Pair<Object, CLSChecker.Coordinate> quadTreePair = nodeQuadTree.retrieveClosest(node, nodeCoordinate);
        Logger.getLogger().d(TAG, "retrieveClosest start-----");
        Logger.getLogger().d(TAG, "needFindView= ", Logger.getNodeInfo(node));
        if (infoPair == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end infoPair is null -----", Logger.getNodeInfo((quadTreePair != null ? quadTreePair.first : null)));
            return quadTreePair;
        }
        if (quadTreePair == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end quadTreePair is null -----", Logger.getNodeInfo(infoPair.first));
            return infoPair;
        }
        Logger.getLogger().d(TAG, "quadTreePair = ", Logger.getNodeInfo((quadTreePair.first)));
        Logger.getLogger().d(TAG, "infoPair     = ", Logger.getNodeInfo((infoPair.first)));
        Logger.getLogger().d(TAG, "retrieveClosest end-----");


        CLSChecker.Coordinate quadTreePairSecond = quadTreePair.second;
        CLSChecker.Coordinate infoPairSecond = infoPair.second;

        // A candidate lacking a coordinate cannot be measured, so the other candidate is returned
        // without a distance comparison.
        if (quadTreePairSecond == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end quadTreeSecond is null -----", Logger.getNodeInfo(infoPair.first));
            return infoPair;
        }
        if (infoPairSecond == null) {
            Logger.getLogger().d(TAG, "retrieveClosest end infoPairSecond is null -----", Logger.getNodeInfo(quadTreePair.first));
            return quadTreePair;
        }


        double quadTreeDoublr = getDistance(nodeCoordinate, quadTreePairSecond);
        double infoDoubr = getDistance(nodeCoordinate, infoPairSecond);
        // Equal distances go to the info match because the comparison is strict.
        return quadTreeDoublr < infoDoubr ? quadTreePair : infoPair;
    }

    /**
     * Resets both indexes, the recorded pairs and both debug counters together.
     */
    public void clear() {
        Logger.getLogger().d("DoubleTreeMatchclear");
        this.infoViewMap.clear();
        this.nodeQuadTree.clear();
        this.matchInfoList.clear();
        totalCount = 0;
        matchCount = 0;
    }

    public List<MRNCLSCheckUtil.MatchInfo> getMatchInfoList() {
        return matchInfoList;
    }

    /**
     * The quad tree gets every node; the info map only gets nodes whose info is non-empty, so
     * size() can exceed the number of mapped nodes.
     */
    public void insert(Object node, CLSChecker.Coordinate coordinate, PagePathHelper helpcer) {
        this.nodeQuadTree.insert(node, coordinate);
        String info = getNodeInfo(node, helpcer);
        if (TextUtils.isEmpty(info)) {
            return;
        }
        insertToInfoViewMap(info, node, coordinate);
    }

    /**
     * Outside debug mode the result passes straight through; the bookkeeping below only runs for a
     * non-null result in debug.
     */
    public Pair<Object, CLSChecker.Coordinate> retrieveClosest(Object node, CLSChecker.Coordinate nodeCoordinate, PagePathHelper helpcer) {
        Pair<Object, CLSChecker.Coordinate> result = calRetrieveClosest(node, nodeCoordinate, helpcer);
        if (!FFPDebugger.isDebug()) {
            return result;
        }
        if (result != null) {
            if (RemoteConfig.sConfig.enableDoubleViewTreeHighLight && (node instanceof View) && (result.first instanceof View)) {
                this.matchInfoList.add(new MRNCLSCheckUtil.MatchInfo((View) node, nodeCoordinate, (View) result.first, result.second, getDistance(nodeCoordinate, result.second)));
            }

            // Logged before incrementing, so the printed counts exclude the current lookup.
            Logger.getLogger().d(TAG, "diff totalCount   = ", totalCount, "  matchCount = ", matchCount);
            totalCount++;
            String curInfo = getNodeInfo(node, helpcer);
            String quadTreeInfo = getNodeInfo(result.first, helpcer);
            // A lookup counts as matched only when both infos are non-empty and equal; two nodes
            // both without info count as a mismatch.
            if (!TextUtils.equals(curInfo, quadTreeInfo) || TextUtils.isEmpty(curInfo) || TextUtils.isEmpty(quadTreeInfo)) {
                Logger.getLogger().d(TAG, "diff info       = ", Logger.getNodeInfo(node));
                Logger.getLogger().d(TAG, "diff result     = ", Logger.getNodeInfo(result.first));
            } else {
                matchCount++;
            }
        }
        return result;
    }

    /**
     * Reports the quad tree's count, which includes nodes that were never added to the info map.
     */
    public int size() {
        int result = 0;
        if (nodeQuadTree != null) {
            result = nodeQuadTree.size();
        }
        Logger.getLogger().d("DoubleTreeMatchsize:", result);
        return result;
    }

    public DoubleTreeMatch(CLSChecker.Coordinate coordinate) {
        this(null, coordinate);
    }

    /**
     * Pairs a stored node with its coordinate so the info map's lists can be ranked by
     * getDistance.
     */
    public static class Item {
        Object                    node;
        CLSChecker.Coordinate     coordinate;

        public Item(Object node, CLSChecker.Coordinate coordinate) {
            this.node = node;
            this.coordinate = coordinate;
        }
    }

}

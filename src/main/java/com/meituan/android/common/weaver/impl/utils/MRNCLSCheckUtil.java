/*
 * Gathers and reports layout shifts found by comparing static and real frames of two view trees.
 * collectShiftNodeInfo turns a shifted View or BaseVirtualNode into a ShiftNodeInfo of formatted
 * frames, distance and tag, and appends it to a list the caller owns. reportShiftData later
 * samples calls by the remote mrnReportRatio, sorts that list by distance and sends the largest
 * entries, with the peak CLS score, through Babel. Separately, highLightDoubleTreeMatch takes
 * MatchInfo pairs whose shift fields are already set and has FFPDebugger draw coloured borders on
 * the shifted real views.
 */
package com.meituan.android.common.weaver.impl.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.CLSChecker;
import com.meituan.android.common.weaver.impl.natives.CLSCycle;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MRNCLSCheckUtil {

    /**
     * Holds one shifted node in report form; frames and tag are kept as strings so they can be put
     * directly into the report payload.
     */
    public static class ShiftNodeInfo implements Comparable<ShiftNodeInfo> {

        public String staticFrame;
        public String realFrame;
        /**
         * Size of the shift, and the only field compareTo looks at.
         */
        public double distance;

        public String viewTag;

        public ShiftNodeInfo(String staticFrame, String realFrame, double distance, String viewTag) {
            this.staticFrame = staticFrame;
            this.realFrame = realFrame;
            this.distance = distance;
            this.viewTag = viewTag;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            return "{" +
                    "staticFrame: '" + staticFrame + '\'' +
                    ", realFrame: '" + realFrame + '\'' +
                    ", distance: " + String.format("", distance) +
                    ", viewTag: '" + viewTag +
                    "";
        }

        /**
         * The other node's distance comes first, so sorting puts the largest shift first:
         * distances 0.1, 0.5 and 0.3 sort to 0.5, 0.3, 0.1.
         */
        @Override
        public int compareTo(ShiftNodeInfo another) {
            return Double.compare(another.distance, distance);
        }
    }

    /**
     * Pairs a view from the static tree with its counterpart in the real tree, together with both
     * coordinates.
     */
    public static class MatchInfo {
        public View staticView;
        public CLSChecker.Coordinate staticCoordinate;
        public View realView;
        public CLSChecker.Coordinate realCoordinate;
        public double distance;

        /**
         * 是否视图偏移
         */
        public boolean isShifted;
        /**
         * Only read when isShifted is true; highLightDoubleTreeMatch compares it with 0.02 to
         * choose the border colour.
         */
        public double shiftDistance;

        public MatchInfo(View staticView, CLSChecker.Coordinate staticCoordinate, View realView, CLSChecker.Coordinate realCoordinate, double distance) {
            this.staticView = staticView;
            this.staticCoordinate = staticCoordinate;
            this.realView = realView;
            this.realCoordinate = realCoordinate;
            this.distance = distance;
            // Every match starts unshifted with zero shift; the shift fields are filled in after
            // construction.
            this.isShifted = false;
            this.shiftDistance = 0d;
        }
    }


    /**
     * Appends to deviateNodes instead of returning, so the caller keeps the list that
     * reportShiftData later sorts and trims.
     */
    public static void collectShiftNodeInfo(Rect staticFrame, Rect realFrame,
                                            double distance,
                                            Object view,
                                            List<ShiftNodeInfo> deviateNodes) {

        final String staticFrameString = formatFrame(staticFrame);
        final String realFrameString = formatFrame(realFrame);
        // view may be a View, a BaseVirtualNode or anything else; getObjectTag picks the tag
        // source by runtime type.
        final String viewTag = getObjectTag(view);
        ShiftNodeInfo shiftInfo = new ShiftNodeInfo(staticFrameString, realFrameString, distance, viewTag);
        deviateNodes.add(shiftInfo);
        Logger.getLogger().d("shiftInfo:", shiftInfo.toString());
    }

    @SuppressLint("DefaultLocale")
    private static String formatFrame(Rect rect) {
        // Width and height are derived from the edges, so a rect from (10,20) to (110,70) passes
        // 10, 20, 100 and 50 as floats.
        return String.format("",
                (float) rect.left, (float) rect.top, (float) rect.width(), (float) rect.height());
    }

    /**
     * A null node and a node without a tag both yield the same fallback string, so callers never
     * receive null.
     */
    private static String getNodeTag(BaseVirtualNode baseVirtualNode) {
        if (baseVirtualNode == null) {
            return "";
        }
        Object tag = baseVirtualNode.getTag();
        if (tag != null) {
            return tag.toString();
        }
        return "";
    }

    /**
     * Any other type, null included, gets the fallback string without being inspected.
     */
    private static String getObjectTag(Object view) {
        if (view instanceof View) {
            return getViewTag((View) view);
        } else if (view instanceof BaseVirtualNode) {
            return getNodeTag((BaseVirtualNode) view);
        } else {
            return "";
        }
    }

    private static String getViewTag(View view) {
        if (view == null) {
            return "";
        }
        Object viewTag = view.getTag();
        if (viewTag != null) {
            return viewTag.toString();
        }

        return "";
    }


    public static void highLightDoubleTreeMatch(List<MatchInfo> pagePathCacheKeyMatchInfoList) {
        if (pagePathCacheKeyMatchInfoList == null || pagePathCacheKeyMatchInfoList.isEmpty()) {
            return;
        }
        // The runnable works on a copy, so later additions or removals in the caller's list do not
        // change what gets drawn.
        final List<MatchInfo> matchInfoListCopy = new ArrayList<>(pagePathCacheKeyMatchInfoList);
        FFPDebugger.getFFPDebugger().highLightDoubleTreeMatch(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                try {
                    // index counts only shifted views, so labels stay consecutive: three matches
                    // whose middle one is unshifted are labelled 1 and 2.
                    int index = 0;
                    for (MatchInfo match : matchInfoListCopy) {
                        final View realView = match.realView;
                        final CLSChecker.Coordinate staticCoordinate = match.staticCoordinate;
                        // Missing views and TextureViews are skipped before the shift check and
                        // take no index.
                        if (realView == null || realView instanceof TextureView) {
                            continue;
                        }
                        if (match.isShifted) {
                            index++;
                            // Shifts under 0.02 get only a green border; larger ones get a blue
                            // border and, when the static coordinate is known, a red box at the
                            // static position, so 0.05 draws blue plus red.
                            if (match.shiftDistance < 0.02) {
                                FFPDebugger.getFFPDebugger().createBorderWithIndex(realView, Color.GREEN, index);
                            } else {
                                FFPDebugger.getFFPDebugger().createBorderWithIndex(realView, Color.BLUE, index);
                                if (staticCoordinate != null) {
                                    FFPDebugger.getFFPDebugger().drawRedBoxAtStaticPosition(realView, staticCoordinate.globalVisibleRect, index);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while drawing is logged here, so it does not escape the
                    // runnable.
                    Logger.getLogger().d("DoubleTreeMatch", e.toString());
                }
            }
        });
    }

    /**
     * Shared source of randomness for sampling reports in reportShiftData.
     */
    static Random random = new Random();

    public static void reportShiftData(PagePathHelper pagePathHelper, List<CLSCycle> clsCycleList, List<ShiftNodeInfo> shiftNodeInfoList) {
        if (pagePathHelper == null) {
            return;
        }

        // percent is 0..99, so percent + 1 is 1..100 and a report is sent only when it is at most
        // mrnReportRatio: a ratio of 30 lets about 30 in 100 calls through, 100 lets every call
        // through, and 0 lets none through.
        int percent = random.nextInt(100);
        if (percent + 1 > RemoteConfig.sConfig.mrnReportRatio) {
            return;
        }

        Map<String, Object> optionalParams = new HashMap<>();
        optionalParams.put("businessName", pagePathHelper.getPagePath());
        // Holds the largest cls over all cycles and stays 0 when clsCycleList is empty; both lists
        // must be non-null because they are iterated and sized.
        double fps = 0;
        for (CLSCycle clsCycle : clsCycleList) {
            fps = Math.max(fps, clsCycle.cls);
        }
        optionalParams.put("jitterScore", fps);
        // Counted before trimming, so it reflects every shifted node, not only the reported ten.
        optionalParams.put("jitterCount", shiftNodeInfoList.size());
        // Sorts the caller's own list in place, largest distance first, through
        // ShiftNodeInfo.compareTo.
        Collections.sort(shiftNodeInfoList);
        // Keeps at most the first ten entries, or all of them when there are fewer; subList is a
        // view backed by the sorted list.
        final List<ShiftNodeInfo> resultShiftList = shiftNodeInfoList.subList(0, Math.min(10, shiftNodeInfoList.size()));
        Map<String, Object> elementShiftList = new HashMap<>();
        for (ShiftNodeInfo shiftNode : resultShiftList) {
            elementShiftList.put("staticFrame", shiftNode.staticFrame);
            elementShiftList.put("realFrame", shiftNode.realFrame);
            elementShiftList.put("distance", shiftNode.distance);
            elementShiftList.put("viewTag", shiftNode.viewTag);
        }
        optionalParams.put("jitterElements", elementShiftList);

        // Each sampled call sends one event with value 1 under the MRNDoubleTreeCLS tag.
        final Log log = new Log.Builder("")
                .tag("MRNDoubleTreeCLS")
                .reportChannel("prism-report-mrn")
                .lv4LocalStatus(true)
                .optional(optionalParams)
                .value(1L)
                .build();
        Babel.logRT(log);
    }
}

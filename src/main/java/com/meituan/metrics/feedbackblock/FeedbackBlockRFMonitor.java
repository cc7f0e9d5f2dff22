/*
 * Tracks, per Activity, the worst frame time, latest finite average frame metric and worst
 * response time seen during user-reported stalls, and hands them out as tags. The update methods
 * lazily create a per-Activity map inside a static map keyed by Activity.hashCode, then lock that
 * inner map while updating it. getFeedbackRfTags takes the same lock to copy the map, and clean
 * drops the entry.
 */
package com.meituan.metrics.feedbackblock;

import android.app.Activity;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.sampler.fps.ScrollHitchEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedbackBlockRFMonitor {

    // 定义帧率和用户卡顿rf Key = Activity.hashCode()，value = (key :"maxFValue" ,"avgFValue","maxRValue",value)
    private final static Map<Integer, ConcurrentHashMap<String, Object>> rfTags = new ConcurrentHashMap<>();

    private final String TAG = "FeedbackBlockRFMonitor: ";

    public static String AVG_F_VALUE = "avgFValue";

    public static String MAX_F_VALUE = "maxFValue";

    public static String MAX_R_VALUE = "maxRValue";

    public static class FeedbackBlockMonitorHolder {
        private static final FeedbackBlockRFMonitor INSTANCE = new FeedbackBlockRFMonitor();

        private FeedbackBlockMonitorHolder() {
        }
    }

    private FeedbackBlockRFMonitor() {
        XLog.d("RCF", TAG, "FeedbackBlockRFMonitor()");
    }

    public static FeedbackBlockRFMonitor getInstance() {
        return FeedbackBlockMonitorHolder.INSTANCE;
    }

    /**
     * Removes the Activity's entry, so a later report for that hash falls back to the "null"
     * defaults until the next update creates a fresh map.
     */
    public void clean(int activityHash) {
        rfTags.remove(activityHash);
        XLog.d("RCF", TAG, "clean: activityHash=", activityHash, " rfTags=", rfTags);
    }

    // 获取报用户卡顿的Activity 对应的rf信息
    public Map<String, Object> getFeedbackRfTags(int activityHash) {
        // Returns a new HashMap, never the stored one: all three keys start as the string "null"
        // and are overwritten by whatever the Activity has recorded, copied under the inner map's
        // lock so a concurrent update is never seen half-done.
        Map<String, Object> result = rfTags.get(activityHash);
        HashMap<String, Object> rfTags = new HashMap<>();
        rfTags.put(AVG_F_VALUE, "null");
        rfTags.put(MAX_F_VALUE, "null");
        rfTags.put(MAX_R_VALUE, "null");
        if (result != null) {
            synchronized (result) {
                rfTags.putAll(result);
            }
        }
        XLog.d("RCF", TAG, "getFeedbackRfTags: activityHash=", activityHash, " result=", rfTags);
        return rfTags;
    }

    /**
     * 出现用户卡顿时，更新F关联值.
     */
    public void updateMaxFValue(Activity activity, ScrollHitchEvent fpsRecord) {
        if (activity == null) {
            return;
        }

        int activityHash = activity.hashCode();
        ConcurrentHashMap<String, Object> map = rfTags.get(activityHash);
        // Double-checked creation: the second lookup under the rfTags lock keeps two racing
        // threads from each installing a map and losing one thread's values.
        if (map == null) {
            synchronized (rfTags) {
                map = rfTags.get(activityHash);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    rfTags.put(activityHash, map);
                }
            }
        }

        // The lock makes the read-compare-write of the maximum atomic against other updates and
        // against getFeedbackRfTags.
        synchronized (map) {
            long frameTime = fpsRecord.maxFrameTime;
            Double avgFValue = fpsRecord.getMetricValue();
            Object maxFValue = map.get(MAX_F_VALUE);
            long max = 0L;
            if (null != maxFValue) {
                max = (long) maxFValue;
            }
            // Keeps the larger frame time, e.g. stored 120 with frameTime 80 leaves 120; with
            // nothing stored, the new value is compared against 0.
            max = Math.max(frameTime, max);
            map.put(MAX_F_VALUE, max);
            // A NaN or infinite average is not stored, so the last finite average stays in place.
            if (!avgFValue.isNaN() && !avgFValue.isInfinite()) {
                map.put(AVG_F_VALUE, avgFValue);
            }
            XLog.d("RCF", TAG, "updateMaxFValue: activity=", activity, " activityHash=", activityHash, " frameTime=", frameTime,
                    " avgFValue=", avgFValue, " rfTags=", rfTags);
        }
    }

    /**
     * 出现用户卡顿时，更新R关联值.
     *
     * @param activity     Activity实例
     * @param responseTime 响应时间
     */
    public void updateMaxRValue(Activity activity, long responseTime) {
        if (activity == null) {
            return;
        }

        int activityHash = activity.hashCode();
        ConcurrentHashMap<String, Object> map = rfTags.get(activityHash);
        if (map == null) {
            synchronized (rfTags) {
                map = rfTags.get(activityHash);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    rfTags.put(activityHash, map);
                }
            }
        }

        synchronized (map) {
            Object maxRValue = map.get(MAX_R_VALUE);
            long maxRValueLong = 0L;
            if (null != maxRValue) {
                maxRValueLong = (long) maxRValue;
            }

            // Same locked maximum as for frame time; a negative responseTime never replaces a
            // stored value, and with none stored it records 0.
            map.put(MAX_R_VALUE, Math.max(responseTime, maxRValueLong));
        }


        XLog.d("RCF", TAG, "updateMaxRValue: activity=", activity, " activityHash=", activityHash, "responseTime=", responseTime, " rfTags=", rfTags);
    }
}

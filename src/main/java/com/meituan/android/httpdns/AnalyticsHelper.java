/*
 * Static helpers for analytics and formatting: holding an app context, turning a URI's query into
 * a map, comparing doubles within a 1e-6 tolerance, trimming formatted numbers, and writing page,
 * model and business events to a named or default statistics channel. It also has two video picker
 * callbacks, which log and, on success, send a video message through the IM client.
 */
package com.meituan.android.httpdns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.camera2.internal.f3;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.util.MessageUtils;
import com.sankuai.xm.video.VideoInfo;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsHelper {
    /**
     * Null until setAppContext is called, and shared by every caller.
     */
    public static Context appContext;

    public synchronized void reset() {
    }

    public synchronized boolean isEnabled(String label) {
        return true;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A null URI or a URI with no query gives an empty map; a name whose value comes back null
     * maps to "", and Uri.getQueryParameter returns only the first value of a repeated name.
     */
    public static HashMap parseQueryParams(Uri uri) {
        HashMap params = new HashMap();
        if (uri == null) {
            return params;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String name : queryParameterNames) {
                String queryParameter = uri.getQueryParameter(name);
                if (queryParameter == null) {
                    queryParameter = "";
                }
                params.put(name, queryParameter);
            }
        }
        return params;
    }

    public static boolean isEqual(Double first, Double second) {
        // The tolerance is absolute, so 1.0000004 equals 1.0; either argument being null throws
        // NullPointerException on unboxing.
        return Math.abs(first.doubleValue() - second.doubleValue()) <= Double.parseDouble("1E-6");
    }

    public static boolean isNonNegative(Double value) {
        Double zero = Double.valueOf(0.0d);
        // Values just under zero count too: -0.0000005 is within 1e-6 of 0, so it passes.
        return value.doubleValue() > zero.doubleValue() || isEqual(value, zero);
    }

    public static boolean isBelowThreshold(Double value) {
        Double threshold = Double.valueOf(0.01d);
        // Values within 1e-6 of 0.01 are excluded, so 0.0099995 is not below the threshold, while
        // 0.0099 is.
        return value.doubleValue() < threshold.doubleValue() && !isEqual(value, threshold);
    }

    // Formats the value and strips trailing zeros (and a trailing point) after the kept decimals.
    public static String formatNumber(Double value, int decimals) {
        String formatted = String.format(f3.c(2, "%.", "f"), value);
        int length = formatted.length();
        // 46 is the code of '.'; without a point the cut position is the string end, so integer
        // digits are never stripped.
        int indexOf = formatted.indexOf(46);
        int end = indexOf < 0 ? length : indexOf;
        // With decimals above zero the loop may not cut into the first decimals digits: "3.1400"
        // with 2 gives end 4 and becomes "3.14", and "3.1450" becomes "3.145". With 0, end is the
        // point itself, so "3.00" becomes "3".
        if (decimals > 0) {
            end += decimals + 1;
        }
        while (length > end && (formatted.charAt(length - 1) == '0' || formatted.charAt(length - 1) == '.')) {
            length--;
        }
        return formatted.substring(0, length);
    }

    public static String formatDouble(double value) {
        return formatNumber(Double.valueOf(value), 0);
    }

    public void onVideoCancel() {
        ImLogger.logImuiWarn("VideoPlugin::onCancel");
    }

    public void onVideoSuccess(VideoInfo videoInfo) {
        // Builds the message with the current time as its timestamp, narrowing width and height to
        // short and duration and size to int.
        VideoMessage message = MessageUtils.createVideoMessage(videoInfo.getUri(), videoInfo.getThumbnailUri(), System.currentTimeMillis(), (int) videoInfo.getDuration(), (short) videoInfo.getWidth(), (short) videoInfo.getHeight(), (int) videoInfo.getSize());
        ImLogger.logImuiInfo("VideoPlugin::onSuccess, uri = " + videoInfo.getUri());
        IMClient.getInstance().sendMessage(message, false);
    }

    public static Channel getChannel(String channelName) {
        // A null or empty name selects the default channel.
        if (TextUtils.isEmpty(channelName)) {
            return Statistics.getChannel();
        }
        return Statistics.getChannel(channelName);
    }

    public static void writePageView2(String channelName, String pageKey, String cid, HashMap labels) {
        getChannel(channelName).writePageView(pageKey, cid, labels);
    }

    public static void writePageDisappear2(String channelName, String pageKey, String cid, HashMap labels) {
        getChannel(channelName).writePageDisappear(pageKey, cid, labels);
    }

    public static void writeModelView2(String channelName, String pageKey, String bid, String cid, HashMap labels) {
        // Unlike the page calls, the channel takes labels before cid, so the arguments are
        // reordered here and in the calls below.
        getChannel(channelName).writeModelView(pageKey, bid, labels, cid);
    }

    public static void writeModelClick2(String channelName, String pageKey, String bid, String cid, HashMap labels) {
        getChannel(channelName).writeModelClick(pageKey, bid, labels, cid);
    }

    public static void writeModelEdit2(String channelName, String pageKey, String bid, String cid, HashMap labels) {
        getChannel(channelName).writeModelEdit(pageKey, bid, labels, cid);
    }

    public static void writeBizOrder2(String channelName, String pageKey, String bid, String cid, HashMap labels) {
        getChannel(channelName).writeBizOrder(pageKey, bid, labels, cid);
    }

    public static void writeBizPay2(String channelName, String pageKey, String bid, String cid, HashMap labels) {
        getChannel(channelName).writeBizPay(pageKey, bid, labels, cid);
    }

    public static void writeSystemCheck2(String channelName, String pageKey, String bid, String cid, HashMap labels) {
        getChannel(channelName).writeSystemCheck(pageKey, bid, labels, cid);
    }

    public static void updateTag2(String tag, HashMap values) {
        // Always writes to the default channel; no channel name is taken.
        Statistics.getChannel().updateTag(tag, values);
    }

    public AnalyticsHelper(int variant) {
        switch (variant) {
            case 2:
                return;
            default:
                new CopyOnWriteArrayList<>();
                return;
        }
    }

    public AnalyticsHelper() {
    }
}

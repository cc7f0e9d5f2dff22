/*
 * Static helpers around the HTTP DNS layer: they classify the active network, test connectivity,
 * hash bytes to lowercase hex MD5, and forward error or statistics events to reporting back ends.
 * Other helpers reset behavior-collection state, post a view task, and set a layout background.
 * The class has no fields, so the methods share no state. The network and hashing helpers swallow
 * failures and fall back to NET_UNKNOWN, false or null instead of throwing.
 */
package com.meituan.android.httpdns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.raptor.linker.RaptorLog;
import com.meituan.android.raptor.linker.RaptorUtils;
import com.meituan.android.recce.offline.StatisticsReportTask;
import com.meituan.android.recce.statistics.reporter.ReportDispatcher;
import com.meituan.android.recce.utils.ThreadUtils;
import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;
import com.meituan.android.yoda.model.behavior.entry.InputEntry;
import com.meituan.android.yoda.model.behavior.entry.MoveEntry;
import com.meituan.android.yoda.model.behavior.entry.SensorEntry;
import com.meituan.android.yoda.model.behavior.entry.TouchEntry;
import com.meituan.android.yoda.model.behavior.tool.BehaviorContext;
import com.meituan.android.yoda.model.behavior.tool.BehaviorRecorder;
import com.sankuai.xm.imui.common.view.pulltorefresh.PullToRefreshBase;
import com.sankuai.xm.imui.common.view.pulltorefresh.internal.RefreshLayoutView;

import java.security.MessageDigest;
import java.util.HashMap;

public class HttpDnsUtils2 {

    /**
     * A null message is sent as an empty string, so the map never holds a null msg; the entry is
     * logged at level p2 with count 1.
     */
    public static void reportLinkerError(String type, String msg) {
        if (msg == null) {
            msg = "";
        }
        HashMap map = androidx.compose.ui.graphics.colorspace.b.b("type", type);
        map.put("msg", msg);
        RaptorUtils.reportLog(new RaptorLog("p2", "raptorLinkerError", 1L, map));
    }

    /**
     * Returns NET_UNKNOWN for a null context, no ConnectivityManager, no active network, a failed
     * lookup, or any type or subtype not listed below; a network that is only connecting still
     * counts.
     */
    public static NetState getNetState(Context context) {
        NetworkInfo networkInfo;
        NetState netState = NetState.NET_UNKNOWN;
        if (context == null) {
            return netState;
        }
        ConnectivityManager connectivityManager = null;
        try {
            // Only a NullPointerException is caught here, for example when getApplicationContext
            // returns null; the null check below then yields NET_UNKNOWN.
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        } catch (NullPointerException e) {
        }
        if (connectivityManager == null) {
            return netState;
        }
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e2) {
            networkInfo = null;
        }
        if (networkInfo == null) {
            return netState;
        }
        if (networkInfo.isConnectedOrConnecting()) {
            int type = networkInfo.getType();
            // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; every other type
            // falls through to NET_UNKNOWN.
            if (type != 0) {
                if (type == 1) {
                    return NetState.NET_WIFI;
                }
                return netState;
            }
            try {
                // Subtypes are TelephonyManager network-type constants: 13 (LTE) is 4G, 20 (NR) is
                // 5G, and the UMTS, EVDO and HSPA family values map to 3G while GPRS, EDGE, CDMA,
                // 1xRTT and IDEN map to 2G; for example, subtype 15 (HSPAP) returns NET_3G.
                switch (networkInfo.getSubtype()) {
                    case 13:
                        return NetState.NET_4G;
                    case 14:
                    case 15:
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                        return NetState.NET_3G;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return NetState.NET_2G;
                    case 20:
                        return NetState.NET_5G;
                    default:
                        return netState;
                }
            } catch (Throwable unused) {
                return netState;
            }
        }
        return netState;
    }

    /**
     * Returns 32 lowercase hex characters for the 16-byte digest, or null if any exception is
     * thrown while hashing.
     */
    public static final String md5Hex(byte[] data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            char[] hexChars = new char[length * 2];
            int pos = 0;
            // Each byte becomes two characters, high nibble first: for 0xA5 (-91), (value >>> 4) &
            // 15 is 10, giving 'a', and value & 15 is 5, giving '5'. The & 15 drops the sign bits
            // that widening a negative byte brings in.
            for (int i = 0; i < length; i++) {
                byte value = digest[i];
                int next = pos + 1;
                hexChars[pos] = hexDigits[(value >>> 4) & 15];
                pos += 2;
                hexChars[next] = hexDigits[value & 15];
            }
            return new String(hexChars);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Stricter than getNetState, because only a fully connected network counts; any failure,
     * including a null context, yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Throwable unused) {
            return false;
        }
    }

    // Runs the task after roughly one frame (16 ms).
    public static void postNextFrame(View view, PullToRefreshBase.AnimationRunnable runnable) {
        view.postDelayed(runnable, 16L);
    }

    /**
     * Clears the collector, recorder and context state and releases the four entry pools, so the
     * next collection starts with no leftover data.
     */
    public static void flushBehaviorData() {
        BehaviorCollector.getInstance().reset();
        com.facebook.react.uimanager.events.g.o();
        BehaviorRecorder.clear();
        BehaviorContext.clear();
        TouchEntry.releasePool();
        InputEntry.releasePool();
        MoveEntry.releasePool();
        SensorEntry.releasePool();
    }

    public static void reportOfflineDownloadError(HashMap hashMap) {
        ReportDispatcher.reportEventWithoutContext("recce_offline_file_download_error", hashMap);
    }

    /**
     * The timestamp is taken at call time, so it marks when the event was raised even if the task
     * runs later. On the main thread the task goes to the network executor; otherwise it runs
     * synchronously on the caller's thread.
     */
    public static void executeInBackground(String event, HashMap hashMap) {
        long currentTimeMillis = System.currentTimeMillis();
        StatisticsReportTask task = new StatisticsReportTask(event, currentTimeMillis, hashMap);
        if (ThreadUtils.isMainThread()) {
            NetUtils.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    public static void setBackground(RefreshLayoutView layout, Drawable drawable) {
        layout.setBackgroundDrawable(drawable);
    }
}

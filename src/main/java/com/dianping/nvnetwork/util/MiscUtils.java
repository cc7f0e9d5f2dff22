/*
 * Gathers static helpers used around the network layer: one-time dynamic layout setup, location
 * and network initialisation, DIO file path repair, live QoS reporting, clamped integer parsing, a
 * code lookup table, string scanning and event bus subscription. subscribeEvent records each
 * listener's identity in a shared weak map, and unsubscribeEvent later reads it from there;
 * subscribeGlobalPay bypasses that map. sInitialized guards initDynamicLayout so its configs load
 * once per process.
 */
package com.dianping.nvnetwork.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.NVConfig;
import com.dianping.nvtunnelkit.utils.NetworkUtils2;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.config.ReportConfig;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.dio.easy.DioFile;
import com.meituan.msi.event.MsiEventBus;
import com.meituan.msi.event.MsiEventListener;
import com.meituan.msi.util.cipStorage.CipStorageHelper;
import com.sankuai.kmp.location.LocationBridge;
import com.sankuai.kmp.location.LocationHandler;
import com.sankuai.meituan.mtliveqos.common.QosUtils;
import com.sankuai.meituan.mtliveqos.statistic.ExceptionInfoItem;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class MiscUtils {

    public volatile static boolean sInitialized = false;

    /**
     * Only this constructor initialises NetworkUtils2; the no-argument one used by createMisc does
     * not.
     */
    public MiscUtils(Context context) {
        NetworkUtils2.init(context);
    }

    public static void initLocation() {
        LocationBridge.INSTANCE.setHandler(LocationHandler.INSTANCE);
    }

    public static void initDynamicLayout(Context context) {
        // Double-checked with the volatile flag. The unlocked read skips the lock once setup is
        // done, and the second read inside the lock stops two racing threads from both loading
        // configs.
        if (sInitialized) {
            return;
        }
        synchronized (DynamicLayoutController.class) {
            if (sInitialized) {
                return;
            }
            // Prefers the application context when one exists, so the configs do not hold on to
            // the passed context.
            context = context.getApplicationContext() == null ? context : context.getApplicationContext();

            //init helpers
            DynamicLayoutConfig.loadConfig(context);
            ReportConfig.reportConfig(context);
            // Set only after both loads finish, so a throw from either leaves the flag false and a
            // later call tries again.
            sInitialized = true;
        }
    }

    public static DioFile createDioFile(Uri uri) {
        DioFile file = null;
        if (uri != null) {
            String path = uri.getPath();
            // A null URI or an empty path returns null rather than a DioFile.
            if (!TextUtils.isEmpty(path)) {
                // 修复Path，比如 /a/b/bz-rn/..../mrn_jsbundle/mrn_dio/js-index-bundle/rn_xxx/bundle.android.bundlejs
                if (path != null && path.contains("mrn_dio")) {
                    int startIndex = path.indexOf("/rn_");
                    if (startIndex >= 0) {
                        // The pre-increment moves past the slash of /rn_, so the search finds the
                        // slash that ends that segment. Example:
                        // .../js-index-bundle/rn_xxx/bundle.android.bundlejs becomes
                        // .../js-index-bundle/rn_xxx.dio/bundle.android.bundlejs. Only the first
                        // /rn_ is rewritten, and a path with no later slash is left as is.
                        int nextIndex = path.indexOf('/', ++startIndex);
                        if (nextIndex >= 0) {
                            path = path.substring(0, nextIndex) + ".dio" + path.substring(nextIndex);
                        }
                    }
                }
                file = new DioFile(path);
            }
        }

        return file;
    }

    public static boolean isDioPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (androidx.compose.animation.d.c(path)) {
            return false;
        }
        return path.contains("mrn_dio");
    }

    public static boolean isDioUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Only file URIs can be DIO paths; any other scheme returns false before the path is read.
        if (!"file".equals(uri.getScheme())) {
            return false;
        }
        return isDioPath(uri.getPath());
    }

    public static void reportLiveQos(final Context context, final LiveStatistic statistic,
                                     ExceptionInfoItem exceptionInfoItem) {
        Map<String, String> tags = new HashMap<>();
        // These two tags go into a fresh map for each report.
        tags.put("MTLIVE_LIVE_TYPE", String.valueOf(statistic.liveType.getValue()));
        tags.put("MTLIVE_METRIC_SOURCE", statistic.metricSource.getValue());
        QosUtils.reportException(context, statistic, exceptionInfoItem, tags);
    }

    public static int parseIntOrDefault(String intStr, int defaultVal) {

        long value = 0L;
        try {
            // Parses as a long so that numbers outside the int range clamp instead of failing. For
            // example, 3000000000 gives 2147483647 and -5 gives 0, while null, abc or a number
            // beyond the long range give defaultVal.
            value = Long.parseLong(intStr);
        } catch (NumberFormatException ignored) {
            return defaultVal;

        }
        if (value > Integer.MAX_VALUE) {
            value = Integer.MAX_VALUE;
        } else if (value < 0) {
            value = 0;
        }
        return (int) value;
    }

    public static void reportLiveQosWithMap(final Context context, final LiveStatistic statistic, HashMap<String, String> tags) {
        if (tags == null) {
            tags = new HashMap<>();
        }
        // Writes into the caller's map and replaces any values already under these two keys; a
        // null map is replaced by a new one first.
        tags.put("MTLIVE_LIVE_TYPE", String.valueOf(statistic.liveType.getValue()));
        tags.put("MTLIVE_METRIC_SOURCE", String.valueOf(statistic.metricSource.getValue()));
        QosUtils.report(context, statistic, tags);
    }

    public static String getCipherValue(String key, String defaultIfAbsent) {
        return CipStorageHelper.getString(key, defaultIfAbsent);
    }

    public static void saveCipherValue(String key, String value) {
        CipStorageHelper.setString(key, value);
    }

    public static short mapCode(short code) {
        // A pure lookup. 0x01 and 0x02 share 0x29, and 0x18, 0x1C and 0x1D share 0x4C. 0x11 and
        // 0x12 map to themselves, and every unlisted code, negatives included, gives 0x5B.
        switch (code) {
            case 0x02:
            case 0x01:
                return 0x29;

            case 0x03:
                return 0x0B;

            case 0x04:
                return 0x0F;

            case 0x05:
                return 0x3D;

            case 0x11:
                return 0x11;

            case 0x06:
                return 0x16;

            case 0x0E:
                return 0x10;

            case 0x07:
                return 0x0A;

            case 0x12:
                return 0x12;

            case 0x08:
                return 0x2B;

            case 0x13:
                return 0x1C;

            case 0x15:
                return 0x01;

            case 0x16:
                return 0x3B;

            case 0x18:
            case 0x1C:
            case 0x1D:
                return 0x4C;

            case 0x17:
                return 0x40;

            case 0x35:
                return 0x16B;

            default:
                return 0x5B;
        }
    }

    public static int getTunnelNetType() {
        // When a fixed net type is configured, this reports 1 whatever the real connection is.
        return NVConfig.getInstance().useFixedNetType() ? 1 : NetworkUtils2.getNetworkType();
    }

    public static MiscUtils createMisc(ArrayList<String> strings) {
        // Ignores the list and uses the constructor that skips NetworkUtils2 setup.
        return new MiscUtils();
    }

    // substring.indexOfAny
    public static int indexOfAnyFrom(String s, int idx, String any) {
        // Returns the first index at or after idx holding any character of any, or s.length() when
        // none does. For example, s a=b;c from 0 with any ;= gives 1. An idx already at or past
        // the end is returned unchanged.
        while (idx < s.length() && any.indexOf(s.charAt(idx)) == -1) {
            idx++;
        }
        return idx;
    }

    // skip ' ' and '\t'
    public static int skipSpaces(String s, int idx) {
        // Example: two spaces, a tab, then x, scanned from index 0, gives 3; a string of only
        // blanks gives its length.
        while (idx < s.length()) {
            if (s.charAt(idx) == ' ' || s.charAt(idx) == '\t') {
                idx++;
            } else {
                break;
            }
        }
        return idx;
    }

    // Identity each listener was subscribed under through subscribeEvent.
    public static final Map<MsiEventListener, String> SUBSCRIBED_IDENTITIES = new WeakHashMap<>();

    public static void publishEvent(JsonObject data, String event, String identity) {
        // Publishes straight to the default bus and records nothing.
        MsiEventBus.getDefault().publish(event, identity, data, false);
    }

    public static void subscribeEvent(String event, String identity, MsiEventListener listener) {
        // The identity is recorded only when the bus accepts the subscription, so unsubscribeEvent
        // later ignores a refused listener. Access is synchronized because WeakHashMap is not
        // thread-safe, and the weak keys let an entry vanish once its listener is unreachable.
        if (subscribeEventWithContext(null, event, identity, listener)) {
            synchronized (SUBSCRIBED_IDENTITIES) {
                SUBSCRIBED_IDENTITIES.put(listener, identity);
            }
        }
    }

    /**
     * Drops the subscription that subscribeEvent made for this listener on the default bus.
     */
    public static void unsubscribeEvent(String event, MsiEventListener listener) {
        String identity;
        synchronized (SUBSCRIBED_IDENTITIES) {
            // Skips a listener that was never subscribed through subscribeEvent or that has
            // already been collected.
            if (!SUBSCRIBED_IDENTITIES.containsKey(listener)) {
                return;
            }
            identity = SUBSCRIBED_IDENTITIES.get(listener);
        }
        // Unsubscribes by identity outside the lock. The map entry is kept, so repeated calls
        // reach the bus again.
        MsiEventBus.getDefault().unsubscribe(event, identity);
    }

    public static void subscribeGlobalPay(String event, MsiEventListener listener) {
        // Uses the fixed identity globalPay and records nothing, so unsubscribeEvent does nothing
        // for these listeners.
        MsiEventBus.getDefault().addListener(event, "globalPay", listener);
    }

    public static boolean subscribeEventWithContext(Context context, String event, String identity, MsiEventListener listener) {
        // subscribeEvent passes a null context here.
        return MsiEventBus.get(context).subscribe(event, identity, listener);
    }

    public static void logPassport(String tag, String message, String tail) {
        // Every call both writes a warning at level 3 and triggers a passport update.
        Logan.w("Passport, " + tag + ", " + message + ", " + tail, 3);
        PushMiscUtils.triggerPassportUpdate();
    }

    public static com.dianping.video.videofilter.transcoder.format.DefaultFormat createDefaultFormat() {
        return new com.dianping.video.videofilter.transcoder.format.DefaultFormat();
    }

    public static com.dianping.video.videofilter.transcoder.format.SizedFormat createFormat(int videoWidth, int videoHeight) {
        return new com.dianping.video.videofilter.transcoder.format.SizedFormat(videoWidth, videoHeight);
    }

    public MiscUtils() {
    }

}

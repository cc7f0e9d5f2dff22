/*
 * Static helpers used across modules. They wire the router, join and compare strings, and look up
 * map bounds for a region from remote config with a built-in default. They also read a manifest
 * meta-data value, check for GIFs and numbers, parse longs leniently, and report message-repair
 * events to MonitorReporter. No method keeps state between calls. The report methods and
 * getLatLngBounds catch their own exceptions, while failIfDebug throws only when MachEnvironment
 * is in local mode.
 */
package com.meituan.android.recce.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.sankuai.kmp.router.RouterBridge;
import com.sankuai.kmp.router.RouterHandler;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.commons.utils.CustomLatLngBounds;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.monitor.MonitorReporter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class CommonUtils {

    public static void initRouter() {
        // Installs RouterHandler.instance as the adapter of the shared RouterBridge instance;
        // calling again just sets it again.
        RouterBridge.instance.setAdapter(RouterHandler.instance);
    }

    public static String joinStrings(Collection strings, boolean isWrapQuote) {
        // An empty collection gives null, not "", so callers must handle null.
        if (CollectionUtils.isEmpty(strings)) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (Iterator it = strings.iterator(); it.hasNext(); ) {
            // Elements are cast to String, so any other element type throws ClassCastException out
            // of the method. Null elements become empty entries: ["a", null, "b"] unquoted gives
            // "a,,b".
            String item = (String) it.next();
            if (item == null) {
                item = "";
            }
            if (isWrapQuote) {
                androidx.concurrent.futures.a_2.b(ids, "'", item, "'");
            } else {
                ids.append(item);
            }
            // The comma goes only between items, never after the last one.
            if (it.hasNext()) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * 比较两个字符串的内容是否完全相同
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        // The same reference, including two nulls, is equal. A single null is unequal.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        final int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        // Two Strings are compared with String.equals. Any other mix, such as a String against a
        // StringBuilder with the same text, is compared char by char after the length check.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        // Argument is a String, StringBuffer, StringBuilder, etc.
        // Slow path, compare character by character.
        for (int i = 0; i < length; ++i) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否存在相同的
     */
    public static boolean equalsAny(String str, CharSequence... strs) {
        // With no candidates the answer is false. A null str matches a null candidate, because
        // contentEquals treats two nulls as equal.
        if (strs.length == 0) {
            return false;
        }
        for (CharSequence item : strs) {
            if (contentEquals(str, item)) {
                return true;
            }
        }
        return false;
    }

    public static CustomLatLngBounds getDefaultLatLngBounds() {
        return getLatLngBounds(null);
    }


    public static CustomLatLngBounds getLatLngBounds(String region) {
        try {
            // A null or empty region is replaced by the region from CompassUtil's current compass
            // info.
            if (TextUtils.isEmpty(region)) {
                region = CompassUtil.getCompassInfo().getRegion();
            }
            InfraCommonConfigManager instance = InfraCommonConfigManager.getInstance();
            // Built-in table keyed by region code. Each entry holds north-east and south-west
            // corners plus a minZoomLevel, and the table is passed as the default for the
            // "MapLimitBounds" config.
            String str = """
					{
						"HK": {
							"NorthEastLat": 22.615131,
							"NorthEastLng": 114.509471,
							"SouthWestLat": 21.776418,
							"SouthWestLng": 113.369698,
							"minZoomLevel": 10
						},
						"SA": {
							"NorthEastLat": 33.946911,
							"NorthEastLng": 58.487613,
							"SouthWestLat": 14.431655,
							"SouthWestLng": 31.418744,
							"minZoomLevel": 4
						},
						"MG": {
							"NorthEastLat": -11.50,
							"NorthEastLng": 51.50,
							"SouthWestLat": -26.50,
							"SouthWestLng": 42.50,
							"minZoomLevel": 4
						},
						"KW": {
							"NorthEastLat": 30.344,
							"NorthEastLng": 48.883,
							"SouthWestLat": 28.251,
							"SouthWestLng": 45.902,
							"minZoomLevel": 4
						},
						"AE": {
							"NorthEastLat": 26.463,
							"NorthEastLng": 56.769,
							"SouthWestLat": 22.391,
							"SouthWestLng": 50.680,
							"minZoomLevel": 4
						},
						"QA": {
							"NorthEastLat": 26.402,
							"NorthEastLng": 52.023,
							"SouthWestLat": 24.358,
							"SouthWestLng": 50.444,
							"minZoomLevel": 4
						},
						"OM": {
							"NorthEastLat": 26.700,
							"NorthEastLng": 60.200,
							"SouthWestLat": 16.085,
							"SouthWestLng": 50.418,
							"minZoomLevel": 4
						},
						"BH": {
							"NorthEastLat": 26.487,
							"NorthEastLng": 50.864,
							"SouthWestLat": 25.506,
							"SouthWestLng": 50.254,
							"minZoomLevel": 2
						},
						"BR": {
							"NorthEastLat": 8.590,
							"NorthEastLng": -28.942,
							"SouthWestLat": -36.166,
							"SouthWestLng": -77.985,
							"minZoomLevel": 4
						}
					}""";
			JSONObject defaultBounds = new JSONObject(str);
			JSONObject jsonObject = (JSONObject) instance.getConfig("MapLimitBounds", JSONObject.class, defaultBounds);
            if (jsonObject == null) {
                return null;
            }
            // getJSONObject throws JSONException for a region missing from the table. The catch
            // below logs it and the method returns null.
            JSONObject region0 = jsonObject.getJSONObject(region);
            TunnelLogger.logRawTagged("MapUtil", "region:" + region);

            // Arguments go in the order south-west longitude, south-west latitude, north-east
            // longitude, north-east latitude. With the default table, "HK" gives (113.369698,
            // 21.776418, 114.509471, 22.615131). A missing coordinate reads as NaN through
            // optDouble.
            return new CustomLatLngBounds(
                    region0.optDouble("SouthWestLng"),
                    region0.optDouble("SouthWestLat"),
                    region0.optDouble("NorthEastLng"),
                    region0.optDouble("NorthEastLat")
            );
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("", e);
        }
        return null;
    }

    public static String getGoogleClientId(FragmentActivity activity) {

        try {
            // A null activity or a missing meta-data bundle gives "". If the bundle lacks the key,
            // Bundle.getString returns null. NameNotFoundException is logged and also gives "".
            if (activity == null) return "";
            final PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                return info.metaData.getString("com.google.android.client.id");
            }
        } catch (Exception e) {
            YodaLogger.logError("ManifestUtil", "getMetaData", e);
        }
        return "";
    }

    public static boolean isGifUri(Uri sourceUri) {
        // Case-insensitive substring test on the path only, so "/img/a.GIF" is true and a ".gif"
        // found only in the query is ignored. A ".gif" anywhere in the path, even in a folder
        // name, also matches.
        return sourceUri != null && sourceUri.getPath() != null && sourceUri.getPath().toLowerCase(Locale.getDefault()).contains(".gif");
    }

    public static boolean isNumeric(String str) {
        boolean empty = isEmptyString(str);
        if (empty) {
            return false;
        }
        int sz = str.length();
        // Steps by code points so surrogate pairs are checked whole. Character.isDigit accepts any
        // Unicode decimal digit, so "123" and full-width digits pass, while "-1", "1.5" and ""
        // fail.
        for (int i = 0; i < sz; i += Character.charCount(Character.codePointAt(str, i))) {
            if (!Character.isDigit(Character.codePointAt(str, i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    //数字，失败时为0
    public static long parseLongOrZero(String longStr) {
        long result = 0L;
        try {
            // Any failure gives 0, including null, non-numeric text or a value beyond the long
            // range such as "9223372036854775808". So an input of "0" and a bad input can't be
            // told apart.
            result = Long.valueOf(longStr);
        } catch (Exception e) {
        }
        return result;
    }

    //数字，失败时为null
    public static Long parseLongOrNull(String longStr) {
        Long result = null;
        try {
            // Same parsing, but failure gives null, which separates a real 0 from bad input.
            result = Long.valueOf(longStr);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 断线重连有变
     */
    public static void reportDeviceChanged() {
        try {
            // Each report method sends one "message_repair" event whose "action" value names the
            // event. Any exception goes to d.m instead of being thrown.
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "device_changed");
            MonitorReporter.report("message_repair", params);
        } catch (Exception ex) {
            com.google.android.datatransport.runtime.dagger.internal.d.m(ex);
        }
    }

    /**
     * 断线重连请求拉取的消息
     */
    public static void reportMessageDisconnect(SessionId sessionId, long startId, long endId, long search, long count) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "message_disconnect");
            // A null sessionId is reported as an empty "chat" value rather than skipped.
            params.put("chat", sessionId == null ? "" : sessionId.getKey());
            params.put("", startId);
            params.put("count", endId);
            params.put("seqId", search);
            params.put("search_count", count);
            MonitorReporter.report("message_repair", params);
        } catch (Exception e) {
            com.google.android.datatransport.runtime.dagger.internal.d.m(e);
        }
    }

    /**
     * 断线重连，或者启动获取离线消息全部拉取完毕
     */
    public static void reportOfflineOver() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "offline_over");
            MonitorReporter.report("message_repair", params);
        } catch (Exception e) {
            com.google.android.datatransport.runtime.dagger.internal.d.m(e);
        }
    }

    /**
     * 小修小补
     */
    public static void reportHistoryRepair(SessionId sessionId, long msgId, int type) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "message_history_repair");
            // Handles a null sessionId the same way as reportMessageDisconnect.
            params.put("chat", sessionId == null ? "" : sessionId.getKey());
            params.put("", msgId);
            params.put("type", type);
            MonitorReporter.report("message_repair", params);
        } catch (Exception e) {
            com.google.android.datatransport.runtime.dagger.internal.d.m(e);
        }
    }


    /**
     * 本地模式下抛出异常
     */
    public static void failIfDebug(String msg) {
        // Only in local mode does this abort with IllegalArgumentException. In any other mode the
        // message is passed to a_2.e instead.
        if (MachEnvironment.getInstance().isLocalMode()) {
            throw new IllegalArgumentException(msg);
        } else {
            com.google.i18n.phonenumbers.a_2.e(msg);
        }
    }
}

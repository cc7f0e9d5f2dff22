/*
 * Collects small helpers: a share host that falls back to a default, tag prefixing and stripping,
 * rewriting of coordinate strings into obscured slot parameters, a warning logger and NTP time.
 * The class also serves as a clock and as an Rx callback. On a true result that callback fires the
 * pending polling card delegate and then releases the polling manager. The only static state is
 * the share host, which callers may replace through setCallback before the first getProvider.
 */
package com.dianping.nvnetwork.util;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.dynamiclayout.controller.Clock;
import com.meituan.android.time.SntpClock;
import com.sankuai.fooddelivery.share.ShareHost;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.NuclearRefreshAction;
import com.sankuai.sailor.homepage.k3.preheat.NuclearPollingManager;
import com.sankuai.sailor.task.ShareConfigProvider;

import java.util.HashMap;

import rx.functions.Action1;

public final class AppUtils2 implements Clock, Action1<Object> {
    public static ShareHost sProvider;

    public AppUtils2() {
    }

    public static void setCallback(ShareConfigProvider provider) {
        sProvider = provider;
    }

    public static ShareHost getProvider() {
        // Falls back to an NvLogger when no provider was set; its share methods return empty or
        // null placeholders.
        if (sProvider == null) {
            sProvider = new NvLogger();
        }
        return sProvider;
    }

    /**
     * 转换为 Alita 格式的 Tag，'-' 替换为 '_'
     * 例如：f_1234-abcd -> Alita_f_1234_abcd
     */
    public static String toAlitaTag(String data) {
        return "Alita_" + data.replaceAll("-", "_");
    }

    public static String stripPrefix(String tag) {
        String bid = tag;
        try {
            // Cuts off the prefix length without checking that the prefix is there. A tag shorter
            // than six characters throws, and the tag is returned unchanged.
            bid = tag.substring("Alita_".length());
        } catch (Exception e) {
        }
        return bid;
    }

    public static void putSlotInfo(String latSlocSl, String lngSlocSl, HashMap<String, Object> params) {
        int sl_ai = 0;
        String sl_af = "";
        int sl_oi = 0;
        String sl_of = "";
        // Latitude is parsed only inside this branch, so an empty longitude leaves all four values
        // at 0 or empty.
        if (!TextUtils.isEmpty(lngSlocSl)) {
            String[] floorFregmentSegments = lngSlocSl.split("\\.");
            try {
                // Example: longitude 121.135 gives sl_oi 40293 and sl_of ace, and latitude 31.268
                // gives sl_ai 20646 and sl_af bfh. A value with no fraction leaves its fraction
                // field empty.
                sl_oi = Integer.parseInt(floorFregmentSegments[0]) * 333;
            } catch (Exception e) {
            }
            try {
                sl_of = floorFregmentSegments[1].replace("1", "a").replace("3", "c").replace("5", "e");
            } catch (Exception e) {
            }

            floorFregmentSegments = latSlocSl.split("\\.");
            try {
                sl_ai = Integer.parseInt(floorFregmentSegments[0]) * 666;
            } catch (Exception e) {
            }
            try {
                sl_af = floorFregmentSegments[1].replace("2", "b").replace("6", "f").replace("8", "h");
            } catch (Exception e) {
            }
        }

        try {
            params.put("sl_ai", sl_ai);
        } catch (Exception e) {
        }
        try {
            params.put("sl_af", sl_af);
        } catch (Exception e) {
        }
        try {
            params.put("sl_oi", sl_oi);
        } catch (Exception e) {
        }
        try {
            params.put("sl_of", sl_of);
        } catch (Exception e) {
        }
        // 移除原始经纬度
        params.remove("lat");
        params.remove("lng");
    }

    public static void logWarn(String msg) {
        Logan.w(msg, 4);
    }

    public long getNtpTime() {
        return SntpClock.e();
    }

    @Override
    public void call(Object t) {
        // Expects a Boolean; null or false does nothing.
        Boolean success = (Boolean) t;
        if (success != null && success) {
            NuclearRefreshAction cardDelegate = NuclearPollingManager.cardDelegate;
            if (cardDelegate != null) {
                cardDelegate.call();
            }
            // Release follows the delegate call and happens only on success.
            NuclearPollingManager.release();
        }
    }

    public AppUtils2(int flag) {
    }
}

/*
 * Unrelated static helpers whose only shared state is the lazily filled videoQualities set. They
 * cover nine-patch building, number rounding, activity and network naming, a debuggable check,
 * Compass events sent through CompassReporter, typefaces from PassportSdkManager, live-stream URL
 * parsing into a statistics map, and prefetch config lookup from a JSON stream. Many of them catch
 * their exceptions and return a default (empty string, "none", null, false or the unchanged input)
 * instead of throwing. parseStreamUrl relies on putVideoQuality to finish filling the map.
 */
package com.dianping.codelog.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.camera.camera2.internal.s0;
import androidx.compose.foundation.f0;

import com.meituan.android.data.prefetch.protocol.PrefetchConfig;
import com.meituan.android.knb.common.FileUtils2;
import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;
import com.sankuai.sailor.compass.CompassConfigManager;
import com.sankuai.sailor.compass.recovery.HostCircuit;
import com.sankuai.sailor.compass.utils.CompassReporter;
import com.sankuai.sailor.task.HornFlagProvider;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilsHelper {
    /**
     * Uppercase quality suffixes recognised by putVideoQuality; it stays null until the first call
     * to that method fills it.
     */
    public static HashSet<String> videoQualities;

    public static NinePatchDrawable createNinePatch(Resources resources, Bitmap bitmap, int i, int i2, int i3, int i4) {
        // Serialized nine-patch chunk: 2 x-divs, 2 y-divs, 9 colors
        ByteBuffer order = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        order.put((byte) 1);
        order.put((byte) 2);
        order.put((byte) 2);
        order.put((byte) 9);
        f0.e(order, 0, 0, 0, 0);
        f0.e(order, 0, 0, 0, i2);
        f0.e(order, i4, i, i3, 1);
        f0.e(order, 1, 1, 1, 1);
        order.putInt(1);
        order.putInt(1);
        order.putInt(1);
        order.putInt(1);
        // The padding passed in is an empty Rect.
        return new NinePatchDrawable(resources, bitmap, order.array(), new Rect(), null);
    }

    public static float roundToTwoDecimals(float f) {
        try {
            // Uses the default locale's format. For example, 3.14159 becomes "3.14" and then
            // 3.14f. Output that Float.parseFloat cannot read, such as "1,234.57" from grouping or
            // a comma decimal separator, lands in the catch and returns f unrounded.
            NumberFormat numberInstance = NumberFormat.getNumberInstance();
            numberInstance.setMaximumFractionDigits(2);
            return Float.parseFloat(numberInstance.format(f));
        } catch (Exception unused) {
            return f;
        }
    }

    public static String getActivityName(Context context) {
        Activity activity = null;
        if (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
        }
        return activity != null ? activity.getClass().getName() : "";
    }

    public static String getNetworkTypeName(int i) {
        try {
            // The index is offset by 2, so i = -2 maps to the first enum constant. Any i outside
            // the array throws and falls back to NETWORK_UNKNOWN.
            return LiveConstant.MTLiveNetWorkType.values()[i + 2].getValue();
        } catch (Exception unused) {
            return LiveConstant.MTLiveNetWorkType.NETWORK_UNKNOWN.getValue();
        }
    }

    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static void reportConfigFetch(int i, int i2, int i3, String str, long j) {
        try {
            JSONObject jSONObject = new JSONObject();
            String version;
            // The config version is filled only when status i2 is 1; otherwise it is an empty
            // string. The status is also passed as the report's numeric value.
            if (i2 == 1) {
                CompassConfigManager.getInstance();
                version = CompassConfigManager.getVersion();
            } else {
                version = "";
            }
            jSONObject.put("configVersion", version);
            jSONObject.put("sdkVersion", "0.0.91");
            jSONObject.put("sceneType", i);
            jSONObject.put("status", i2);
            jSONObject.put("rspCode", i3);
            jSONObject.put("timeCost", j);
            jSONObject.put("extraMsg", str);

            CompassReporter.report("reportConfigFetchEvent", "fetchCompassConfig", i2, jSONObject);
        } catch (Exception unused) {
        }
    }

    public static void reportDomainStatus(String str, HostCircuit hostCircuit) {
        try {
            // Availability becomes 1 or 0, which is both the JSON status and the report's numeric
            // value. Any exception, including one from a null hostCircuit, is swallowed and
            // nothing is sent.
            int i = hostCircuit.isAvailable() ? 1 : 0;
            JSONObject jSONObject = new JSONObject();
            CompassConfigManager.getInstance();
            String version = CompassConfigManager.getVersion();
            jSONObject.put("configVersion", version);
            jSONObject.put("sdkVersion", "0.0.91");
            jSONObject.put("domain", hostCircuit.getHost());
            jSONObject.put("status", i);
            jSONObject.put("rspCode", hostCircuit.getErrorCode());
            jSONObject.put("reason", str);

            CompassReporter.report("Domain valid status changed.", "compassDomainStatus", i, jSONObject);
        } catch (Exception unused) {
        }
    }

    public static void reportCompassTimeCost(long j, String str) {
        CompassConfigManager.getInstance();
        int sampleRate = CompassConfigManager.getSampleRate();
        // The event is built and sent only when s0.a(10000) does not exceed the configured sample
        // rate. The time cost is sent both inside the JSON and as the report's numeric value.
        if (s0.a(10000) <= sampleRate) {
            try {
                JSONObject jSONObject = new JSONObject(new HashMap());
                CompassConfigManager.getInstance();
                String version = CompassConfigManager.getVersion();
                jSONObject.put("configVersion", version);
                jSONObject.put("sdkVersion", "0.0.91");
                jSONObject.put("timeCost", j);
                jSONObject.put("scene", str);

                CompassReporter.report("Compass scene time cost.", "compassExecTimeCost", j, jSONObject);
            } catch (Exception unused) {
            }
        }
    }

    public static void setBoldTypeface(TextView... textViewArr) {
        Typeface typeface = PassportSdkManager.getInstance().getTypeface("KeeTa-Bold");
        // The typeface is looked up once and applied to every non-null view; if none is found
        // under that name, no view is changed.
        if (typeface != null) {
            for (TextView textView : textViewArr) {
                if (textView != null) {
                    textView.setTypeface(typeface);
                }
            }
        }
    }

    public static void setRegularTypeface(TextView... textViewArr) {
        Typeface typeface = PassportSdkManager.getInstance().getTypeface("KeeTa-Regular");
        // Same as setBoldTypeface, but uses the regular face.
        if (typeface != null) {
            for (TextView textView : textViewArr) {
                if (textView != null) {
                    textView.setTypeface(typeface);
                }
            }
        }
    }

    public static boolean parseStreamUrl(Map map, LiveStatistic liveStatistic) {
        String[] split;
        LiveConstant.MTLiveType mTLiveType = LiveConstant.MTLiveType.PUSH;
        LiveConstant.MTLiveType mTLiveType2 = LiveConstant.MTLiveType.PLAY;
        if (map.isEmpty()) {
            return false;
        }
        // The input URL is read from the same map the results are written to, so the map must be
        // mutable.
        String str = (String) map.get("MTLIVE_STREAM_URL");
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            URL url = new URL(str);
            String host = url.getHost();
            String path = url.getPath();
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
                return false;
            }
            // Splitting "/app/s_9_SD.m3u8" gives "", "app", "s_9_SD.m3u8". At least two parts are
            // needed so that the app name and stream name both exist.
            String[] split2 = path.split("/");
            int length = split2.length;
            if (length < 2) {
                return false;
            }
            String str2 = split2[length - 1];
            int lastIndexOf = str2.lastIndexOf(".");
            // Requiring an index above 0 keeps a name that starts with a dot whole, and only the
            // last extension is removed. For example, "s_9_SD.m3u8" becomes "s_9_SD" and "a.b.flv"
            // becomes "a.b".
            if (lastIndexOf > 0) {
                str2 = str2.substring(0, lastIndexOf);
            }
            map.put("MTLIVE_HOST", host);
            map.put("MTLIVE_APP_NAME", split2[length - 2]);
            map.put("MTLIVE_STREAM_ID", str2);
            if (liveStatistic.liveType == mTLiveType2 || liveStatistic.liveType == mTLiveType) {
                String str3 = "none";
                // The live ID is the text before the first underscore and is set only for PLAY or
                // PUSH streams. For example, "s_9_SD" gives "s".
                if (!TextUtils.isEmpty(str2) && (split = str2.split("_")) != null && split.length > 0) {
                    str3 = split[0];
                }
                map.put("MLIVE_LIVEID", str3);
            }
            putVideoQuality(str2, map);
            return true;
        } catch (Exception unused) {
            // Fallback for URLs java.net.URL cannot parse: split the raw string
            boolean z;
            try {
                int indexOf = str.indexOf("?");
                if (indexOf > 0) {
                    str = str.substring(0, indexOf);
                }
                String[] split3 = str.split("/");
                int length2 = split3.length;
                if (length2 < 2) {
                    return false;
                }
                String str4 = split3[length2 - 1];
                int lastIndexOf2 = str4.lastIndexOf(".");
                if (lastIndexOf2 > 0) {
                    str4 = str4.substring(0, lastIndexOf2);
                }
                // Starts at index 1 to skip the scheme part and takes the first non-empty segment
                // as the host. If none is found, indexing runs past the array, and the catch
                // returns false.
                int i = 1;
                while (true) {
                    String str5 = split3[i];
                    i++;
                    if (!TextUtils.isEmpty(str5)) {
                        map.put("MTLIVE_HOST", str5);
                        map.put("MTLIVE_APP_NAME", split3[length2 - 2]);
                        map.put("MTLIVE_STREAM_ID", str4);
                        if (liveStatistic.liveType == mTLiveType2 || liveStatistic.liveType == mTLiveType) {
                            String str6 = "none";
                            // split3 is reassigned here, but the method returns right after, so
                            // the loop never reads it again.
                            if (!TextUtils.isEmpty(str4) && (split3 = str4.split("_")) != null && split3.length > 0) {
                                str6 = split3[0];
                            }
                            map.put("MLIVE_LIVEID", str6);
                        }
                        putVideoQuality(str4, map);
                        return true;
                    }
                }
            } catch (Exception unused2) {
                z = false;
                return z;
            }
        }
    }

    public static void putVideoQuality(String str, Map map) {
        if (videoQualities == null) {
            videoQualities = new HashSet<>();
            videoQualities.add("HD");
            videoQualities.add("SD");
            videoQualities.add("LD");
            videoQualities.add("720P");
            videoQualities.add("480P");
            videoQualities.add("360P");
        }
        try {
            // With no underscore, lastIndexOf gives -1, so the whole string is tested. For
            // example, "123_hd" gives "HD". A null name throws and is recorded as "none".
            String substring = str.substring(str.lastIndexOf("_") + 1);
            if (videoQualities.contains(substring.toUpperCase())) {
                map.put("MTLIVE_VIDEO_QUALITY", substring.toUpperCase());
            } else {
                map.put("MTLIVE_VIDEO_QUALITY", "none");
            }
        } catch (Exception unused) {
            map.put("MTLIVE_VIDEO_QUALITY", "none");
        }
    }

    public static PrefetchConfig findPrefetchConfig(InputStream inputStream, String str) {
        List arrayList = null;
        if (inputStream != null) {
            arrayList = new ArrayList();
            try {
                // The whole stream is read as one JSON array. An empty array gives null.
                JSONArray jSONArray = new JSONArray(FileUtils2.readStreamToString(inputStream));
                if (jSONArray.length() == 0) {
                    arrayList = null;
                } else {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // org.json throws when an element is not an object, rather than returning
                        // null, so one bad element makes the whole parse fail. The failure is
                        // logged and the method returns null.
                        if (jSONArray.getJSONObject(i) != null) {
                            arrayList.add(JsonUtils.getPlainGson().fromJson(jSONArray.getJSONObject(i).toString(), PrefetchConfig.class));
                        }
                    }
                }
            } catch (Exception e) {
                KnbLog.e("knb_prefetch", "PrefetchConfigUtils", "Failed to parse prefetch config", e);
                arrayList = null;
            }
            if (arrayList != null) {
                KnbLog.i("knb_prefetch", "PrefetchConfigUtils", "prefetchConfigList: " + arrayList.size() + "content is: " + arrayList);
            }
        }
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PrefetchConfig prefetchConfig = (PrefetchConfig) it.next();
            // The first config whose ID equals str wins, and a null str never matches.
            if (!TextUtils.isEmpty(prefetchConfig.getConfigId()) && prefetchConfig.getConfigId().equals(str)) {
                return prefetchConfig;
            }
        }
        return null;
    }

    /**
     * True only for HornFlagProvider, the IM config function that reads the horn flag.
     */
    public boolean isTaskBased() {
        return this instanceof HornFlagProvider;
    }

    public boolean isAvailable() {
        // Always false; no state is consulted.
        return false;
    }
}

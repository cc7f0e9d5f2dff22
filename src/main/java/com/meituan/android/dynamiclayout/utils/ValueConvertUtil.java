/*
 * Conversions used when reading layout templates. JSON containers become plain Java lists and
 * maps, size units become pixels through the display metrics, and strings become booleans, numbers
 * and colors with fallback defaults; there is also a lazily recreated shared Gson. The unit
 * converters return 0 for a null context, and the string parsers return a caller-supplied default
 * for empty or unparsable text. parseColor instead throws IllegalArgumentException for empty
 * input.
 */
package com.meituan.android.dynamiclayout.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.sankuai.common.utils.ColorUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ValueConvertUtil {
    /**
     * Set to true in the static initializer, so parseColor reorders every nine-character color
     * string.
     */
    public static final boolean isArgbFormat;
    public static final List<String> schemes = Arrays.asList(new String[]{"http", "https", "imeituan", "meituanpayment"});
    /**
     * The garbage collector may clear this reference under memory pressure, and getGson then
     * builds a fresh Gson.
     */
    public static SoftReference<Gson> gsonCache;

    static {
        isArgbFormat = true;
    }

    /**
     * Recursively turns a JSONArray into an ArrayList and a JSONObject into a LinkedHashMap that
     * keeps the order reported by keys(). Any other value is returned as it is.
     */
    public static Object convertJsonValue(Object obj) {
        if (obj instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) obj;
            ArrayList arrayList = new ArrayList();
            try {
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(convertJsonValue(jSONArray.get(i)));
                }
            } catch (Throwable th) {
                // Elements read before the failure stay in the list, so the caller receives a
                // partial list rather than null; the JSONObject branch below behaves the same way.
                Logger2.logFormat("ConvertUtil", "jsonArrayToList errMsg=%s", th, th.getMessage());
            }
            return arrayList;
        }
        if (obj instanceof JSONObject) {
            JSONObject jSONObject = (JSONObject) obj;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator<String> keys = jSONObject.keys();
            try {
                while (keys.hasNext()) {
                    String next = keys.next();
                    linkedHashMap.put(next, convertJsonValue(jSONObject.get(next)));
                }
            } catch (Throwable th2) {
                Logger2.logFormat("ConvertUtil", "jsonToMap errMsg=%s", th2, th2.getMessage());
            }
            return linkedHashMap;
        }
        return obj;
    }

    /**
     * Truncates rather than rounds: 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dp2px(Context context, float f) {
        return context != null ? (int) (f * context.getResources().getDisplayMetrics().density) : 0;
    }

    public static Gson getGson() {
        SoftReference<Gson> softReference = gsonCache;
        // A null holder and a cleared referent are both handled the same way, by wrapping a newly
        // built Gson.
        if (softReference == null || softReference.get() == null) {
            gsonCache = new SoftReference<>(new Gson());
        }
        return gsonCache.get();
    }

    /**
     * Unlike convertJsonValue, this builds an unordered HashMap, skips empty keys and reads values
     * with opt. The argument must not be null, because keys() is called on it directly.
     */
    public static HashMap jsonToMap(JSONObject jSONObject) {
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            Object objOpt = jSONObject.opt(next);
            if (!TextUtils.isEmpty(next)) {
                hashMap.put(next, convertJsonValue(objOpt));
            }
        }
        return hashMap;
    }

    // 按 360 宽度的设计稿换算为屏幕像素
    public static int designPxToPx(Context context, float f) {
        // 180 design pixels on a 1080-pixel-wide screen give 180 / 360 * 1080 = 540; the int cast
        // truncates any fraction.
        return context != null ? (int) ((f / 360.0f) * context.getResources().getDisplayMetrics().widthPixels) : 0;
    }

    /**
     * Same scaling as designPxToPx but without truncation: 90 design pixels at 1080 width give
     * 270.0.
     */
    public static float designPxToPxFloat(Context context, float f) {
        return context != null ? (f / 360.0f) * context.getResources().getDisplayMetrics().widthPixels : 0.0f;
    }

    /**
     * Matching ignores case, so "TRUE" and "False" are accepted, while null, "1" or "yes" return
     * the default z.
     */
    public static boolean optBoolean(String str, boolean z) {
        if ("true".equalsIgnoreCase(str)) {
            return true;
        }
        if ("false".equalsIgnoreCase(str)) {
            return false;
        }
        return z;
    }

    public static int optInt(int i, String str) {
        return com.google.mlkit.vision.text.internal.e.i(str, i);
    }

    public static long optLong(String str) {
        return com.google.mlkit.vision.text.internal.e.j(str, -1L);
    }

    /**
     * Example of the reorder: "#11223344" becomes "#44112233", moving the last pair to the front
     * as alpha. Strings of any other length reach ColorUtils unchanged apart from trimming.
     */
    public static int parseColor(String str) throws IllegalArgumentException {
        if (!TextUtils.isEmpty(str)) {
            // #RRGGBBAA 转为 #AARRGGBB
            String strTrim = (isArgbFormat && str.length() == 9) ? "#" + str.substring(7, 9) + str.substring(1, 7) : str;
            return ColorUtils.parseColor(strTrim.trim(), 0);
        }
        // Null or empty input is rejected here, the only exception this method raises itself.
        throw new IllegalArgumentException("Unknown color");
    }

    public static float parseFloatValue(String str, float f) {
        if (TextUtils.isEmpty(str)) {
            return f;
        }
        String strTrim = str.trim();
        // Without a trailing '%' the whole text is parsed. With it, the number before the sign is
        // divided by 100, so "50%" gives 0.5f. Whenever the parsed Number is null, the default f
        // is returned.
        if (!strTrim.endsWith("%")) {
            Number numberV = j.v(strTrim);
            return numberV != null ? numberV.floatValue() : f;
        }
        Number numberV2 = j.v(strTrim.substring(0, strTrim.length() - 1));
        return numberV2 != null ? numberV2.floatValue() / 100.0f : f;
    }

    /**
     * A null context gives 0 before the text is examined, and null or empty text gives the default
     * i.
     */
    public static int parseSize(Context context, String str, int i, DispatcherHolder dispatcherHolder) {
        if (context == null) {
            return 0;
        }
        if (TextUtils.isEmpty(str)) {
            return i;
        }
        String strTrim = str.trim();
        if (strTrim.endsWith("")) {
            Number numberV2 = j.v(strTrim.substring(0, strTrim.length() - 3));
            return numberV2 != null ? dp2px(context, SafeConvertUtil.convertToDp(context, numberV2.floatValue(), dispatcherHolder, "ConvertUtil")) : i;
        }
        if (strTrim.endsWith("")) {
            Number numberV3 = j.v(strTrim.substring(0, strTrim.length() - 3));
            return numberV3 != null ? Math.round(context.getResources().getDisplayMetrics().widthPixels * (numberV3.floatValue() / 750.0f)) : i;
        }
        if (!strTrim.endsWith("") && !strTrim.endsWith("")) {
            if (strTrim.endsWith("")) {
                Number numberV4 = j.v(strTrim.substring(0, strTrim.length() - 2));
                return numberV4 != null ? numberV4.intValue() : i;
            }
            if (strTrim.endsWith("")) {
                Number numberV5 = j.v(strTrim.substring(0, strTrim.length() - 3));
                return numberV5 != null ? percentToPx(context, numberV5.floatValue()) : i;
            }
            if (strTrim.endsWith("")) {
                Number numberV6 = j.v(strTrim.substring(0, strTrim.length() - 2));
                return numberV6 != null ? designPxToPx(context, numberV6.floatValue()) : i;
            }
            if (strTrim.endsWith("")) {
                Number numberV7 = j.v(strTrim.substring(0, strTrim.length() - 2));
                return numberV7 != null ? spToPx(context, numberV7.floatValue()) : i;
            }
            if (strTrim.endsWith("")) {
                Number numberV8 = j.v(strTrim.substring(0, strTrim.length() - 2));
                return numberV8 != null ? dp2px(context, numberV8.floatValue()) : i;
            }
            Number numberV9 = j.v(strTrim);
            return numberV9 != null ? dp2px(context, numberV9.floatValue()) : i;
        }
        return SafeConvertUtil.parseSizeOrDefault(context, strTrim, i, dispatcherHolder);
    }

    /**
     * Multiplies by the scale from DisplayMetricsHelper and truncates toward zero; a null context
     * gives 0.
     */
    public static int percentToPx(Context context, float f) {
        return context != null ? (int) (DisplayMetricsHelper.getScreenScale(context) * f) : 0;
    }

    /**
     * Reverse of dp2px, with the same truncation: 30 pixels at density 2.75 give 10.9, returned as
     * 10.
     */
    public static int px2dp(Context context, float f) {
        if (context != null) {
            return (int) (f / context.getResources().getDisplayMetrics().density);
        }
        return 0;
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, so 14 sp at a scaledDensity
     * of 3.0 gives 42.
     */
    public static int spToPx(Context context, float f) {
        return context != null ? (int) (f * context.getResources().getDisplayMetrics().scaledDensity) : 0;
    }

    /**
     * Only text starting with '#' is parsed. Anything else, such as "red" or an empty string,
     * returns the default i, and an IllegalArgumentException from parsing is logged before the
     * same fallback.
     */
    public static int stringToColorOr(int i, String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.charAt(0) == '#') {
                try {
                    return parseColor(str);
                } catch (IllegalArgumentException e) {
                    Logger2.logError("stringToColor", e);
                }
            }
        }
        return i;
    }
}

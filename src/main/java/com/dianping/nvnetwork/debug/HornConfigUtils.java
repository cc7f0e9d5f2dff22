/*
 * Combines layout and remote-config helpers with a step of a zxing Data Matrix encoder. dpToPx and
 * parseDimensionToDp share a screen density that is read lazily from ThemeManager's context and
 * cached in a static field. initContext caches the application context once. getHornValue parses a
 * JSON object on every call and returns a typed section or the supplied default, and isKsiEnabled
 * builds on it. As an implementation of interface c, g packs each group of four six-bit input
 * values into three characters with decodeQuad and writes them to the encoder context, then
 * settles the tail after appending the value 31.
 */
package com.dianping.nvnetwork.debug;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.datamatrix.encoder.c;
import com.google.zxing.datamatrix.encoder.d;
import com.google.zxing.datamatrix.encoder.f;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.edfu.mbar.camera.decode.DecodeCallback;
import com.meituan.android.edfu.mbar.camera.decode.impl.CameraDecoder;
import com.sankuai.globalpay.service.report.type.Log;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.waimai.machpro.container.IMPScene;
import com.sankuai.waimai.alita.platform.init.InitState;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HornConfigUtils implements c {
    /**
     * Set only by initContext, and only once; later calls keep the first value.
     */
    public static Context appContext;
    /**
     * A value of 0 means the density has not been read yet. Both conversion methods fill it from
     * the display metrics the first time they need it.
     */
    public static float density;
    
    public static Context getAppContext() {
        return appContext;
    }
    
    public static void initContext(Context context) {
        // Only the first non-null context is kept, and it is stored as its application context
        // rather than as the object that was passed in.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
    
    public static double dpToPx(double dp) {
        if (density == 0.0f) {
            density = ThemeManager.getInstance().getContext().getResources().getDisplayMetrics().density;
        }
        // For example, 10 dp on a screen with density 2.0 gives 20.0.
        return dp * density;
    }
    
    public static double parseDimensionToDp(String dimension) {
        if (TextUtils.isEmpty(dimension)) {
            return 0.0d;
        }
        try {
            // The unit is matched by suffix and the number is parsed with Integer.parseInt. "12dp"
            // gives 12, "30px" at density 3.0 gives 10.0, and a bare "7" is taken as dp and gives
            // 7.
            if (dimension.endsWith("dp")) {
                return Integer.parseInt(dimension.substring(0, dimension.length() - 2));
            }
            if (dimension.endsWith("px")) {
                double px = Integer.parseInt(dimension.substring(0, dimension.length() - 2));
                if (density == 0.0f) {
                    density = ThemeManager.getInstance().getContext().getResources().getDisplayMetrics().density;
                }
                return px / density;
            }
            return Integer.parseInt(dimension);
        } catch (Exception e) {
            // Non-integer values such as "1.5dp" throw NumberFormatException; it is reported
            // through DebugUtils and the method returns 0.
            DebugUtils.reportError(e);
            return 0.0d;
        }
    }
    
    public static boolean isKsiEnabled(Context context, String bundleName) {
        Log.debug("HornUtils", "enableKsi bizName: " + bundleName);
        // These two bundle names are enabled unconditionally, before the context is even checked.
        if ("keeta".equals(bundleName) || "membership".equals(bundleName)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // Only IMPScene contexts are eligible. The scene's bundle name must exactly match an entry
        // of the ksi_whitelist array, and then the enable_ksi flag decides, defaulting to false.
        if (context instanceof IMPScene) {
            JsonArray whiteList = (JsonArray) getHornValue("ksi_whitelist", JsonArray.class, null);
            if (whiteList != null && !whiteList.isEmpty()) {
                String bizName = ((IMPScene) context).getBundleName();
                for (Object obj : whiteList) {
                    String value = ((JsonElement) obj).getAsString();
                    if (bizName.equals(value)) {
                        return ((Boolean) getHornValue("enable_ksi", Boolean.class, Boolean.FALSE)).booleanValue();
                    }
                }
            }
            return false;
        }
        return false;
    }
    
    // 将最多 4 个 6 位值拼成 24 位，再按字节拆出最多 3 个字符
    public static String decodeQuad(StringBuilder builder) {
        int count = builder.length();
        if (count == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        // Only the first four characters are read, and each must fit in six bits. Example: the
        // values 1, 2, 3 and 4 give 1<<18 + 2<<12 + 3<<6 + 4 = 270532, whose three bytes are 4, 32
        // and 196.
        int value = (builder.charAt(0) << 18) +
            ((count >= 2 ? builder.charAt(1) : (char) 0) << 12) +
            ((count >= 3 ? builder.charAt(2) : (char) 0) << 6) +
            (count >= 4 ? builder.charAt(3) : (char) 0);
        int b1 = (value >> 16) & 0xFF;
        int b2 = (value >> 8) & 0xFF;
        int b3 = value & 0xFF;
        StringBuilder out = new StringBuilder(3);
        out.append((char) b1);
        // One input character yields one output character, two yield two, and three or four yield
        // three.
        if (count >= 2) {
            out.append((char) b2);
        }
        if (count >= 3) {
            out.append((char) b3);
        }
        return out.toString();
    }
    
    public static JsonObject getHornJson(String key) {
        return GlobalJsonUtils.fromJson(Horn.accessCache(key), JsonObject.class);
    }
    
    public static Object getHornValue(String section, Class clazz, Object defaultValue) {
        // The JSON is parsed afresh on each call and nothing is cached; section is looked up as a
        // key of that object.
        JsonObject config = new Gson().fromJson(com.facebook.yoga.b.b(), JsonObject.class);
        if (config != null) {
            Log.debug("HornUtils", "international_precashier\n" + config);
            if (config.has(section)) {
                try {
                    // Boolean, String, Integer, Long and Double are read through the matching
                    // JsonElement accessor. Any other class, such as the JsonArray used for the
                    // KSI whitelist, is converted with GlobalJsonUtils.
                    if (clazz == Boolean.class) {
                        return clazz.cast(config.get(section).getAsBoolean());
                    }
                    if (clazz == String.class) {
                        return clazz.cast(config.get(section).getAsString());
                    }
                    if (clazz == Integer.class) {
                        return clazz.cast(config.get(section).getAsInt());
                    }
                    if (clazz == Long.class) {
                        return clazz.cast(config.get(section).getAsLong());
                    }
                    if (clazz == Double.class) {
                        return clazz.cast(config.get(section).getAsDouble());
                    }
                    return GlobalJsonUtils.fromJson(config.get(section), clazz);
                } catch (Exception e) {
                    // A value of the wrong shape, such as an object read as a Boolean, throws here
                    // and falls back to defaultValue.
                    return defaultValue;
                }
            }
            // A missing section yields defaultValue, as a null config does below.
            return defaultValue;
        }
        return defaultValue;
    }
    
    public static CameraDecoder newCameraDecoder(Context context, DecodeCallback callback) {
        return new CameraDecoder(context, callback);
    }
    
    public static Gson newGson() {
        return new GsonBuilder().create();
    }
    
    public static boolean isValidJson(String value) {
        // A value counts as valid if it parses as a JSON object or, failing that, as an array. A
        // bare number or a quoted string returns false.
        try {
            new JSONObject(value);
            return true;
        } catch (Exception e) {
            try {
                new JSONArray(value);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }
    
    public static void checkTaskKey() {
        // Only debug builds throw; in other builds the call does nothing.
        if (InitState.isDebug()) {
            throw new IllegalArgumentException("onJSResult 找不到对应的TaskKey");
        }
    }
    
    public static void assertNotNull(Object obj) {
        // A null argument is tolerated silently outside debug builds.
        if (InitState.isDebug() && obj == null) {
            throw new IllegalArgumentException("[Assertion failed] - this argument is required; it must not be null");
        }
    }
    
    // 每攒够 4 个字符写出一组码字，结束时补 unlatch 字符处理剩余部分
    @Override
    public void g(d context) {
        // Holds the pending six-bit values. The loop flushes at four, so at most three are left
        // when it ends.
        StringBuilder codewords = new StringBuilder();
        while (true) {
            if (!context.h()) {
                break;
            }
            // Characters 32 to 63 are kept as they are, and 64 to 94 are shifted down to 0 to 30,
            // so every pending value fits in six bits. Any other character is passed to f.i before
            // an exception ends the method.
            int c = context.c();
            if (c >= 32 && c <= 63) {
                codewords.append((char) c);
            } else if (c >= 64 && c <= 94) {
                codewords.append((char) (c - 64));
            } else {
                f.i((char) c);
                throw null;
            }
            // The context's f field advances by one for each character consumed; the tail below
            // moves it back by n when it gives pending characters back.
            context.f++;
            if (codewords.length() >= 4) {
                // Four values become three characters written through context.r, and exactly those
                // four are removed. If f.o then returns anything other than 4, the context is
                // reset with n(0) and reading stops.
                context.r(decodeQuad(codewords));
                codewords.delete(0, 4);
                String str = context.d();
                if (f.o(context.f, 4, str) != 4) {
                    context.n(0);
                    break;
                }
            }
        }
        // The terminator 31 also fits in six bits and is always appended, so countLength is at
        // least 1 below.
        codewords.append('\u001f');
        try {
            int countLength = codewords.length();
            boolean atBoundary = true;
            if (countLength != 0) {
                // When only the terminator is pending, context.o() is called. The method then
                // returns early if context.f() is 0 and g().a() minus a() is at most 2, and the
                // finally block still runs n(0).
                if (countLength == 1) {
                    context.o();
                    int remaining = context.g().a() - context.a();
                    if (context.f() == 0 && remaining <= 2) {
                        return;
                    }
                }
                if (countLength > 4) {
                    throw new IllegalStateException("Count must not exceed 4");
                }
                // n counts the pending data values without the terminator. For example, two
                // pending values give countLength 3, n 2 and a three-character endWord.
                int n = countLength - 1;
                String endWord = decodeQuad(codewords);
                // endWord is written unless atBoundary stays true through both checks. More input
                // remaining, or more than two pending values, clears it.
                if (context.h() || n > 2) {
                    atBoundary = false;
                }
                // With up to two pending values, a() advances by n. If g().a() minus a() is still
                // at least 3, it also advances by endWord's length and endWord is written.
                if (n <= 2) {
                    context.p(context.a() + n);
                    if (context.g().a() - context.a() >= 3) {
                        context.p(context.a() + endWord.length());
                        atBoundary = false;
                    }
                }
                // At a boundary, endWord is dropped: j() is called and f moves back by n, so those
                // input characters count as unconsumed.
                if (atBoundary) {
                    context.j();
                    context.f -= n;
                } else {
                    context.r(endWord);
                }
            }
        } finally {
            // n(0) runs on every exit from the tail, including the early return and the exception
            // from the count check.
            context.n(0);
        }
    }
}

package com.google.android.datatransport.cct;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseLongArray;

import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app's own helpers that the minified build merged under this transport name: the storage
 * cleaner's records and whitelists (t, i, a) and when this process started (c), the log's arguments (d, v), a locale from its tag
 * (u), the response's header (e) and whether it has a body (f), and the pre-download reports (k hit,
 * m failure, n success, o too large, l error). An instance is Adjust's failed session answer,
 * reported as AdjustSessionResult with value 0 (AdjustSessionListener reports success with 1).
 */
public final class d implements OnSessionTrackingFailedListener {
    private static final String TAG = "PreDownloadManager";

    private d() {
    }

    public d(int variant) {
    }

    @Override
    public void onSessionTrackingFailed(AdjustSessionFailure failure) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("message", failure.message);
            params.put("adid", failure.adid);
            params.put("timestamp", failure.timestamp);
            params.put("willRetry", String.valueOf(failure.willRetry));
            params.put("session_response", String.valueOf(failure.jsonResponse));
            TrafficMonitor.getInstance().dispatchEvent("AdjustSessionResult", 0.0f, params);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("AdjustUtil", "onAdjustSessionTrackingFailed error", e);
        }
    }

    /** The array as a JSON object of its keys and values; an empty one for null. */
    public static JSONObject t(SparseLongArray array) {
        JSONObject json = new JSONObject();
        if (array == null) {
            return json;
        }
        for (int i = 0; i < array.size(); i++) {
            try {
                json.put(String.valueOf(array.keyAt(i)), array.valueAt(i));
            } catch (org.json.JSONException e) {
                Log.w(TAG, "cannot record " + array.keyAt(i), e);
            }
        }
        return json;
    }

    /**
     * The wall-clock time at which this process started: a cache entry accessed since then is in
     * use by the running app.
     */
    public static long c() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    /** The strings of the JSON array, empty for null. */
    public static ArrayList<String> i(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int index = 0; index < array.length(); index++) {
            String value = array.optString(index, null);
            if (value != null) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Whether the file may be cleaned: true unless the whitelist names it (by its name, or by its
     * path when byName is false).
     */
    public static boolean a(List<?> whitelist, File file, boolean byName) {
        if (file == null) {
            return false;
        }
        if (whitelist == null || whitelist.isEmpty()) {
            return true;
        }
        String key = byName ? file.getName() : file.getAbsolutePath();
        return !whitelist.contains(key);
    }

    /** The error passed as the last of the log's arguments, or null. */
    public static Throwable d(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object last = args[args.length - 1];
        return last instanceof Throwable ? (Throwable) last : null;
    }

    public static Object[] v(Object[] args) {
        return args == null ? new Object[0] : Arrays.copyOf(args, args.length);
    }

    /** The locale of the language tag, or null when the tag names none. */
    public static Locale u(String languageTag) {
        if (languageTag == null || languageTag.isEmpty()) {
            return null;
        }
        Locale locale = Locale.forLanguageTag(languageTag);
        return locale.getLanguage().isEmpty() ? null : locale;
    }

    /** The value of the first header of that name, in any letter case, or null. */
    public static String e(String name, List<NameValuePair> headers) {
        if (headers == null) {
            return null;
        }
        for (NameValuePair header : headers) {
            if (header != null && header.getName() != null && header.getName().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * Whether the response carries a body: never for HEAD; always for codes other than 1xx, 204
     * and 304; otherwise only with a Content-Length or a chunked Transfer-Encoding.
     */
    public static boolean f(RawResponse response, String method) {
        if ("HEAD".equalsIgnoreCase(method)) {
            return false;
        }
        int code = response.code();
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = e("Content-Length", response.headers());
        if (length != null) {
            try {
                if (Long.parseLong(length.trim()) != -1L) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // an unreadable length tells nothing
            }
        }
        return "chunked".equalsIgnoreCase(e("Transfer-Encoding", response.headers()));
    }

    /** Whether a pre-downloaded file served the request (1) or it went to the network (0). */
    public static void k(long hit, String url, String type) {
        Log.i(TAG, "hit=" + hit + " type=" + type + " url=" + url);
    }

    public static void m(String url, String type, String key, String reason, String cacheSpace) {
        Log.w(TAG, "download failed type=" + type + " key=" + key + " space=" + cacheSpace + " url=" + url + ": " + reason);
    }

    public static void n(String url, String type, String key, long size, long costMillis, String cacheSpace) {
        Log.i(TAG, "download done type=" + type + " key=" + key + " size=" + size + " cost=" + costMillis
                + " space=" + cacheSpace + " url=" + url);
    }

    public static void o(long size, String url, String cacheSpace) {
        Log.w(TAG, "download skipped, too large: size=" + size + " space=" + cacheSpace + " url=" + url);
    }

    public static void l(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * This install's group in remote experiment H373416704, which the storage report carries. The
     * experiment client is not in the tree, so this throws; only the daily storage report on the
     * background worker calls it, where the error is caught; launch never does.
     */
    public static String g() {
        throw new IllegalStateException("horn experiment H373416704 group: not in the tree");
    }
}

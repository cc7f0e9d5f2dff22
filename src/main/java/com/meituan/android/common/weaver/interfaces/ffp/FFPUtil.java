package com.meituan.android.common.weaver.interfaces.ffp;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.virtual.BaseVirtualNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Helpers of first-frame detection: clocks, view visibility, ids of objects and the JSON forms of
 * the remote config.
 */
public final class FFPUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /**
     * The class name and identity hash of an object, e.g. "MainActivity@1a2b3c"; "null" for null.
     */
    @NonNull
    public static String idOfObj(@Nullable Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Whether a user could see the view: visible and not fully transparent.
     */
    public static boolean eyeable(@Nullable View view) {
        return eyeable(view, false);
    }

    /**
     * As eyeable(View); with checkSize the view must also have been laid out with a non-empty size.
     */
    public static boolean eyeable(@Nullable View view, boolean checkSize) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getAlpha() <= 0f) {
            return false;
        }
        return !checkSize || (view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Whether a user could see the virtual node, as for a view.
     */
    public static boolean eyeable(@Nullable BaseVirtualNode node) {
        return eyeable(node, false);
    }

    public static boolean eyeable(@Nullable BaseVirtualNode node, boolean checkSize) {
        if (node == null || node.getVisibility() != View.VISIBLE || node.getAlpha() <= 0f) {
            return false;
        }
        return !checkSize || (node.getWidth() > 0 && node.getHeight() > 0);
    }

    /**
     * The view whose content is inspected: the first view under the root that is not a container
     * with a single child. The root itself when it holds more than one child or none.
     */
    @Nullable
    public static View findInspectView(@Nullable View root) {
        View view = root;
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view;
    }

    public static boolean maskEnable(int feature, int mask) {
        return (feature & mask) == mask;
    }

    public static void safePut(@NonNull JSONObject json, @NonNull String key, @Nullable Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The strings of a JSON array; an absent array gives an empty set.
     */
    @NonNull
    public static Set<String> array2Set(@Nullable JSONArray array) {
        if (array == null || array.length() == 0) {
            return Collections.emptySet();
        }
        Set<String> set = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            String item = array.optString(i, null);
            if (item != null) {
                set.add(item);
            }
        }
        return set;
    }

    /**
     * The top-level entries of a JSON object; an absent object gives an empty map.
     */
    @NonNull
    public static <T> Map<String, T> json2Map(@Nullable JSONObject json) {
        if (json == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        @SuppressWarnings("unchecked")
        Map<String, T> result = (Map<String, T>) map;
        return result;
    }

    @NonNull
    public static JSONObject map2Json(@Nullable Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                safePut(json, entry.getKey(), entry.getValue());
            }
        }
        return json;
    }
}

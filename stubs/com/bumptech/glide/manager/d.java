// The app's own helpers merged by the minified build under this Glide name: the marketing
// monitor's log (g info, p warning, d error, c error with its cause) and saving values in a
// Bundle as JSON (m) and reading them back (l); and the home feed's preheat scene codes (j the
// recall preheat and recall module scenes, h the nuclear page, i either of them); an instance
// of kind 0 is the MRN host config's image manager (NetworkConfig.getGlideManager()); n sets the
// DaltaVo engine's extra text width (Horn's, for the locales that need it), which DaltaVoTask sets.
package com.bumptech.glide.manager;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

public final class d {
    private static final String TAG = "MarketingMonitor";
    private static final Gson GSON = new Gson();

    /** The role of an instance: 0 for the MRN host config's image manager. */
    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    private static volatile int textExtraWidth;

    public static void n(int extraWidth) {
        textExtraWidth = extraWidth;
    }

    public static void g(String message) {
        Log.i(TAG, message);
    }

    public static void p(String message) {
        Log.w(TAG, message);
    }

    public static void d(String message) {
        Log.e(TAG, message);
    }

    public static void c(Throwable e, String message) {
        Log.e(TAG, message, e);
    }

    /** Keeps the value under the key as JSON; a null value removes the key. */
    public static void m(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.remove(key);
        } else {
            bundle.putString(key, GSON.toJson(value));
        }
    }

    /** The value kept under the key by m(), or null when there is none or it does not parse. */
    public static <T> T l(Bundle bundle, String key, Class<T> type) {
        String json = bundle.getString(key);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read " + key, e);
            return null;
        }
    }

    /** The recall scenes of the preheat component: recall preheat or recall module. */
    public static boolean j(int sceneCode) {
        return sceneCode == 201003221 || sceneCode == 201003222;
    }

    /** The preheat component's nuclear page scene. */
    public static boolean h(int sceneCode) {
        return sceneCode == 201003555;
    }

    /** Whether the code names a preheat scene at all. */
    public static boolean i(int sceneCode) {
        return j(sceneCode) || h(sceneCode);
    }
}

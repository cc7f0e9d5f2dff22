/*
 * The pending list is also the lock: log either queues an entry under it while no environment is
 * set, or writes the entry after releasing it. init sets the environment and empties the queue
 * under the same lock, then writes the queued entries. City, region and custom parameters are
 * copied into an entry when it is logged, while uuid, appId and extra are added when it is
 * written. Entries go to logcat, at error level for "error" and at info level otherwise.
 */
package com.dianping.codelog;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The code log: entries of a level, the class that wrote them, a category and a message, tagged
 * with the app's identity and the city and region in use. Entries written before {@link #init}
 * are kept (at most {@link #MAX_PENDING}) and written once the environment is known.
 */
public final class LogManager {
    public static final String TAG = "CodeLog";
    public static final int MAX_PENDING = 200;

    /**
     * While this is null, entries are queued; after init they are written as they come.
     */
    private static volatile CodeLogEnvironment environment;
    private static volatile String cityId = "";
    private static volatile String region = "";
    /**
     * Replaced whole and never changed in place, so log reads a complete map without holding a
     * lock.
     */
    private static volatile Map<String, String> customParameters = new HashMap<>();
    private static final List<JSONObject> pending = new ArrayList<>();

    private LogManager() {
    }

    public static void init(Context context, CodeLogEnvironment env) {
        List<JSONObject> waiting;
        // Setting the environment and draining under the lock means a log call racing with init
        // either queues its entry before the drain or sees the environment set.
        synchronized (pending) {
            environment = env;
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        // Written outside the lock, so entries logged by other threads during this loop may reach
        // logcat between the queued ones.
        for (JSONObject entry : waiting) {
            write(entry);
        }
    }

    public static boolean isReady() {
        return environment != null;
    }

    public static void setCityId(String id) {
        cityId = id == null ? "" : id;
    }

    public static void setRegion(String value) {
        region = value == null ? "" : value;
    }

    public static void setCustomParameters(Map<String, String> parameters) {
        // A copy is taken, so later changes to the caller's map do not reach entries.
        customParameters = parameters == null ? new HashMap<String, String>() : new HashMap<>(parameters);
    }

    public static void info(Class<?> cls, String message) {
        log("info", cls, null, message);
    }

    public static void infoWithTag(Class<?> cls, String tag, String message) {
        log("info", cls, tag, message);
    }

    public static void error(Class<?> cls, String message) {
        log("error", cls, null, message);
    }

    public static void error(Class<?> cls, String tag, String message) {
        log("error", cls, tag, message);
    }

    public static void errorWithTag(Class<?> cls, String tag, String message) {
        log("error", cls, tag, message);
    }

    public static void logError(Class<?> cls, String category, String message) {
        log("error", cls, category, message);
    }

    public static void logWithClass(Class<?> cls, String category, String message) {
        log("info", cls, category, message);
    }

    static void log(String level, Class<?> cls, String tag, String message) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("level", level);
            entry.put("class", cls == null ? "" : cls.getName());
            entry.put("tag", tag == null ? "" : tag);
            entry.put("message", message == null ? "" : message);
            // The time is taken when logged, so queued entries keep their real time even when
            // written later.
            entry.put("time", System.currentTimeMillis());
            entry.put("cityId", cityId);
            entry.put("region", region);
            if (!customParameters.isEmpty()) {
                entry.put("custom", new JSONObject(customParameters));
            }
        } catch (JSONException e) {
            // An entry that cannot be built is dropped without any trace.
            return;
        }
        synchronized (pending) {
            if (environment == null) {
                // Once 200 entries are waiting, later ones are dropped: the earliest 200 are kept,
                // not the newest.
                if (pending.size() < MAX_PENDING) {
                    pending.add(entry);
                }
                return;
            }
        }
        write(entry);
    }

    private static void write(JSONObject entry) {
        // The volatile field is read once, so every field of the entry comes from the same
        // environment.
        CodeLogEnvironment env = environment;
        try {
            entry.put("uuid", env.getUuid());
            entry.put("appId", env.getAppId());
            JSONObject extra = env.getExtraInfo();
            if (extra != null) {
                entry.put("extra", extra);
            }
        } catch (JSONException e) {
            // the entry is written without the identity
        }
        // Only the exact level "error" goes to Log.e, which covers error, errorWithTag and
        // logError.
        if ("error".equals(entry.optString("level"))) {
            Log.e(TAG, entry.toString());
        } else {
            Log.i(TAG, entry.toString());
        }
    }
}

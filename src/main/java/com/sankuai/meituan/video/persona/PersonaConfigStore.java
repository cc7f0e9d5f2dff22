/*
 * Keeps, in one shared instance, the latest raw config JSON text, a hardware-decode model, and
 * one-shot listeners keyed by config name. updateConfig stores new text and, for the "ksvodplayer"
 * and "ksliveplayer" keys, hands each non-empty value to that key's listeners and then drops them.
 * getConfigValue parses the stored text anew on each call.
 */
package com.sankuai.meituan.video.persona;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 配置保存。
 */
public final class PersonaConfigStore {

    /** Told the new config text of the key it was added for. */
    public interface ConfigListener {
        void onConfigChanged(String config);
    }

    public static volatile PersonaConfigStore instance;

    public static PersonaConfigStore getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (PersonaConfigStore.class) {
            if (instance != null) {
                return instance;
            } else {
                // New instance.
                instance = new PersonaConfigStore();
                return instance;
            }
        }
    }

    /**
     * Null until a model is supplied through setHwDecodeModel or a direct write to the field,
     * which hasHwDecodeModel reports.
     */
    public PersonaConfigHWDecodeModel hwDecodeModel;
    // 原始配置。
    public String configJson;

    /**
     * Each key maps to the listeners waiting for that key's next value. The map is concurrent, but
     * every compound step on it and on its lists runs under synchronized(listeners).
     */
    public final ConcurrentHashMap<String, List<ConfigListener>> listeners = new ConcurrentHashMap<>();

    public boolean hasHwDecodeModel() {
        return hwDecodeModel != null;
    }

    public PersonaConfigHWDecodeModel getHwDecodeModel() {
        return hwDecodeModel;
    }

    public void setHwDecodeModel(PersonaConfigHWDecodeModel hwDecodeModel) {
        this.hwDecodeModel = hwDecodeModel;
    }

    /**
     * Returns "" when no config is stored, when the key is absent, or when the text is not valid
     * JSON. A non-string value comes back as its string form, so 5 gives "5".
     */
    public String getConfigValue(String key) {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                return jsonObject.optString(key);
            } catch (Exception e) {
                e.toString();
            }
        }
        return "";
    }

    /**
     * The get, put and add run under one lock because ArrayList is not thread-safe, and two
     * callers could otherwise each create a list for the same key and lose one. The same listener
     * may be added twice and is then called twice.
     */
    public void addListener(String key, ConfigListener listener) {
        synchronized (listeners) {
            List<ConfigListener> configListener = listeners.get(key);
            if (configListener == null) {
                configListener = new ArrayList<>(1);
                listeners.put(key, configListener);
            }
            configListener.add(listener);
        }
    }

    /**
     * Listeners are one-shot: once all have been called, the key is removed, so a listener added
     * later waits for the next value. An empty key or result returns before the lock and leaves
     * the listeners in place, and an exception from one listener is ignored so the rest still run.
     */
    public void notifyListeners(String key, String result) {
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(key)) return;
        synchronized (listeners) {
            List<ConfigListener> configListener = listeners.get(key);
            if (configListener != null) {
                for (ConfigListener listener : configListener) {
                    if (listener != null) {
                        try {
                            listener.onConfigChanged(result);
                        } catch (Exception ignore) {
                        }
                    }
                }
                listeners.remove(key);
            }
        }
    }

    /**
     * Ignores empty text and text equal to what is already stored, so the same config sent twice
     * notifies no one the second time. The text is stored before parsing, so invalid JSON still
     * replaces configJson, and getConfigValue then returns "" for every key.
     */
    public void updateConfig(String result) {
        if (!TextUtils.isEmpty(result) && !result.equals(configJson)) {
            configJson = result;
            try {
                JSONObject config = new JSONObject(result);
                // Only these two keys reach listeners; a listener added under any other key is
                // never called from here.
                String ksplayerConfig = config.optString("ksvodplayer");
                if (!TextUtils.isEmpty(ksplayerConfig)) {
                    notifyListeners("ksvodplayer", ksplayerConfig);
                }
                String ksliveplayerConfig = config.optString("ksliveplayer");
                if (!TextUtils.isEmpty(ksliveplayerConfig)) {
                    notifyListeners("ksliveplayer", ksliveplayerConfig);
                }
            } catch (Exception e) {
            }
        }
    }
}

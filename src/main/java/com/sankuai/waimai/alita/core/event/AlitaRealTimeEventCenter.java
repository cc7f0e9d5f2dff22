package com.sankuai.waimai.alita.core.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alita's real-time events, kept apart per business: a listener added for a business hears the
 * events written for it, in the order they are written, on the writer's thread.
 */
public final class AlitaRealTimeEventCenter {
    private static volatile AlitaRealTimeEventCenter instance;

    private final Map<String, List<AlitaEventListener>> listeners = new HashMap<>();

    public static AlitaRealTimeEventCenter getInstance() {
        if (instance == null) {
            synchronized (AlitaRealTimeEventCenter.class) {
                if (instance == null) {
                    instance = new AlitaRealTimeEventCenter();
                }
            }
        }
        return instance;
    }

    public void addEventListener(String bizName, AlitaEventListener listener) {
        if (TextUtils.isEmpty(bizName) || listener == null) {
            return;
        }
        synchronized (listeners) {
            List<AlitaEventListener> list = listeners.get(bizName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(bizName, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Hands one of Alita's own events (feature_update ...) to the business's listeners.
     */
    public void writeAlitaCustomEvent(String bizName, AlitaEvent event) {
        if (TextUtils.isEmpty(bizName) || event == null) {
            return;
        }
        List<AlitaEventListener> copy;
        synchronized (listeners) {
            List<AlitaEventListener> list = listeners.get(bizName);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (AlitaEventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}

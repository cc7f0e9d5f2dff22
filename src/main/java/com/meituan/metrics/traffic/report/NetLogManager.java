package com.meituan.metrics.traffic.report;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network log hub: keeps the latest network quality snapshot ("dolphin": rtt, throughput,
 * ttfb of the long and short links) and hands each request's log, with that snapshot under
 * "dolphin", to the registered listeners.
 */
public final class NetLogManager {

    private static final List<NetLogListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile Map<String, Object> dolphinMap = Collections.emptyMap();

    private NetLogManager() {
    }

    public interface NetLogListener {
        void onRequestLog(Map<String, Object> requestInfo, JSONObject netLog);
    }

    public static void setDolphinMap(Map<String, Object> map) {
        dolphinMap = map != null ? Collections.unmodifiableMap(new HashMap<>(map)) : Collections.<String, Object>emptyMap();
    }

    public static void addNetLogListener(NetLogListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands a request's log to every listener, with the latest quality snapshot added. */
    public static void onRequestLog(Map<String, Object> requestInfo, JSONObject netLog) {
        Map<String, Object> info = requestInfo != null ? new HashMap<>(requestInfo) : new HashMap<String, Object>();
        if (!dolphinMap.isEmpty()) {
            info.put("dolphin", dolphinMap);
        }
        for (NetLogListener listener : listeners) {
            listener.onRequestLog(info, netLog);
        }
    }
}

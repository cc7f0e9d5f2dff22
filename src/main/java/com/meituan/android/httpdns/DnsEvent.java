package com.meituan.android.httpdns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What one lookup found: the addresses the server gave, the client ip it saw and, when the lookup
 * failed, why. The lookup running on a thread is that thread's current event, so the network
 * interceptors of the same request can read it and clear it afterwards.
 */
public final class DnsEvent {
    private static final ThreadLocal<DnsEvent> CURRENT = new ThreadLocal<>();

    public final String host;
    public List<String> ipv4;
    public List<String> ipv6;
    public String clientIp;
    public String errorType;
    public final List<String> errorDetails = new ArrayList<>();

    public DnsEvent(String host) {
        this.host = host;
    }

    /**
     * Starts a lookup's event and makes it the current one of this thread.
     */
    public static DnsEvent begin(String host) {
        DnsEvent event = new DnsEvent(host);
        CURRENT.set(event);
        return event;
    }

    public static DnsEvent current() {
        return CURRENT.get();
    }

    public static void clear() {
        CURRENT.remove();
    }

    public static void addErrorDetail(DnsEvent event, String detail) {
        if (event != null) {
            event.errorDetails.add(detail);
        }
    }

    public static void setErrorType(DnsEvent event, String type) {
        if (event != null) {
            event.errorType = type;
        }
    }

    public String getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("host", host);
            if (ipv4 != null) {
                info.put("ipv4", new JSONArray(ipv4));
            }
            if (ipv6 != null) {
                info.put("ipv6", new JSONArray(ipv6));
            }
            info.put("clientIp", clientIp);
            info.put("errorType", errorType);
            if (!errorDetails.isEmpty()) {
                info.put("errorDetail", new JSONArray(errorDetails));
            }
        } catch (JSONException ignored) {
        }
        return info.toString();
    }
}

// Stands in for Tencent TUICore's TUICore (not served by Maven): its event bus and its service
// calls. Listeners are kept under their key and sub key (nothing compiled sends an event); no
// Tencent service (push, IM) is registered here, so a service call answers null.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TUICore {
    private static final Map<String, List<ITUINotification>> EVENTS = new ConcurrentHashMap<>();

    private TUICore() {
    }

    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        return null;
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) {
            return;
        }
        EVENTS.computeIfAbsent(key + "|" + subKey, k -> new CopyOnWriteArrayList<>()).add(notification);
    }
}

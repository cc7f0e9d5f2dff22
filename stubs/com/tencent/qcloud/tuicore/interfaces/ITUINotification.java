// Stands in for Tencent TUICore's ITUINotification (not served by Maven): hears an event that
// TUICore's event bus sends under a key and sub key.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public interface ITUINotification {
    void onNotifyEvent(String key, String subKey, Map<String, Object> param);
}

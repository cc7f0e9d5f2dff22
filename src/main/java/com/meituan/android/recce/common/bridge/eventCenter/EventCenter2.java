/*
 * Single shared registry that maps event names to lists of EventListener2 and runs them in list
 * order on dispatch. The holder class creates the instance on the first getInstance call.
 */
package com.meituan.android.recce.common.bridge.eventCenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public final class EventCenter2 {
    public final HashMap listeners = new HashMap();

    public static EventCenter2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final synchronized void dispatchEvent(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Empty names and names with no list are ignored; a listener that throws stops the rest.
        List list = (List) this.listeners.get(str);
        if (list == null) {
            return;
        }
        for (EventListener2 eventListener2 : (List<EventListener2>) list) {
            eventListener2.onEvent();
        }
    }

    public static final class InstanceHolder {
        public static final EventCenter2 INSTANCE = new EventCenter2();
    }
}

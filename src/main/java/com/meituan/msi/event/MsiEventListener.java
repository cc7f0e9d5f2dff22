package com.meituan.msi.event;

import com.google.gson.JsonObject;

/**
 * Gets the events of MsiEventBus: the event's name, the scope that published it, its data, and
 * the module it came from.
 */
public interface MsiEventListener {
    void onEvent(String eventName, String publishScope, JsonObject data, String fromModule);
}

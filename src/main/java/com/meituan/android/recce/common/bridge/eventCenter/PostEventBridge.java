/*
 * Hands the event name and data to the EventCenter2 singleton, which runs that name's listeners
 * synchronously, then answers "1" even when nothing was listening.
 */
package com.meituan.android.recce.common.bridge.eventCenter;

import com.google.gson.JsonArray;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;

public final class PostEventBridge extends BaseBridge {
    @RecceInterface(paramsList = {"eventName", "eventData"}, resultList = {})
    public byte[] postEvent(String str, String str2, JsonArray jsonArray) {
        EventCenter2.getInstance().dispatchEvent(str, str2);
        return "1".getBytes();
    }
}

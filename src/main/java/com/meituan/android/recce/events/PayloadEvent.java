/*
 * View event whose data string is a JSON object built from the subclass's name and payload.
 */
package com.meituan.android.recce.events;

import com.meituan.android.recce.utils.GsonParser;

/**
 * 数据为 {"name": 事件名称, "data": payload} 的 JSON 字符串
 */

public abstract class PayloadEvent extends ViewEvent {

    public abstract String getPayload();

    public PayloadEvent(int type, int viewTag) {
        // Every payload event uses the fixed param 166, so only type and view tag vary.
        super(type, viewTag, 166);
    }

    @Override
    public final String getData() {
        GsonParser.JsonBuilder jsonBuilder = new GsonParser.JsonBuilder();
        jsonBuilder.put(this.getName(), "name");
        jsonBuilder.put(this.getPayload(), "data");
        return jsonBuilder.getJson().toString();
    }

}

/*
 * Payload event whose name and payload are fixed at construction; PayloadEvent wraps them into the
 * JSON data, and the view tag becomes the event's view id.
 */
package com.meituan.android.recce.events;

/**
 * 带名称和 payload 的控件事件
 */
public final class NamedPayloadEvent extends PayloadEvent {

    public final String name;
    public final String payload;

    public NamedPayloadEvent(int type, int viewTag, String name, String payload) {
        super(type, viewTag);
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getPayload() {
        return payload;
    }

}

/*
 * Base for events aimed at a view, adding a view id and an integer param to BaseEvent's type; the
 * factories build MessageEvent or NamedPayloadEvent.
 */
package com.meituan.android.recce.events;

/**
 * dispatch事件到view，无返回值回执
 */
public abstract class ViewEvent extends BaseEvent<ViewEvent> {
    public final int viewId;
    public final int param;

    public ViewEvent(int type, int viewId, int param) {
        this.viewId = viewId;
        this.param = param;
        this.type = type;
    }

    /**
     * Returns null by default; only subclasses that override it, such as NamedPayloadEvent, carry
     * a name.
     */
    public String getName() {
        return null;
    }

    public static MessageEvent createEvent(int type, int viewId, int param) {
        return new MessageEvent(type, viewId, param, null);
    }

    public static MessageEvent createEventWithData(int type, int viewId, int param, String data) {
        return new MessageEvent(type, viewId, param, data);
    }

    public static NamedPayloadEvent createNamedEvent(int type, int viewId, String name, String payload) {
        return new NamedPayloadEvent(type, viewId, name, payload);
    }

    public final int getViewId() {
        return this.viewId;
    }

    public final int getParam() {
        return this.param;
    }
}

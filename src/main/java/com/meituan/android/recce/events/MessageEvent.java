/*
 * View event whose data is the given message string, which may be null, as ViewEvent.createEvent
 * passes; its name stays null.
 */
package com.meituan.android.recce.events;

/**
 * dispatcher通知到控件的事件
 */
public final class MessageEvent extends ViewEvent {

    public final String message;

    public MessageEvent(int type, int viewId, int param, String message) {
        super(type, viewId, param);
        this.message = message;
    }

    @Override
    public final String getData() {
        return this.message;
    }

}

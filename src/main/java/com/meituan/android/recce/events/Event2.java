/*
 * Base for named app events sent without a reply or view tag; create builds a TypedEvent.
 */
package com.meituan.android.recce.events;

/**
 * app 事件，不带回执，无viewTag的版本
 */
public abstract class Event2 extends BaseEvent<Event2> {

    public static TypedEvent create(int type, String name, String data) {
        return new TypedEvent(type, name, data);
    }
}

/*
 * Event carrying only a name and a data string; it never assigns type, so getType returns 0, and
 * it is the event type used by the dispatcher's result and callback paths.
 */
package com.meituan.android.recce.events;

/**
 * 带名称的事件，其中 getName()是事件名称
 */
public final class NamedEvent extends BaseEvent {

    public final String name;
    public final String data;

    public NamedEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public static NamedEvent create(String name, String data) {
        return new NamedEvent(name, data);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getData() {
        return data;
    }

}

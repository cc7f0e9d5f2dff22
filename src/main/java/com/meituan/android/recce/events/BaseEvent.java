/*
 * Base for events; subclasses supply name and data, and type stays 0 until assigned.
 */
package com.meituan.android.recce.events;

public abstract class BaseEvent<T extends BaseEvent> {

    public int type;

    public abstract String getName();

    public abstract String getData();

    public final int getType() {
        return type;
    }
}

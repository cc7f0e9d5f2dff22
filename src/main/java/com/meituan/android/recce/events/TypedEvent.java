/*
 * Concrete Event2 with type, name and data fixed at construction; it is what Event2.create returns
 * and what dispatchToHost forwards.
 */
package com.meituan.android.recce.events;

/**
 * 带类型、名称和数据的事件
 */
public final class TypedEvent extends Event2 {
    public final String name;
    public final String data;

    public TypedEvent(int type, String name, String data) {
        this.name = name;
        this.data = data;
        this.type = type;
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

package com.sankuai.xm.base.tinyorm;

/**
 * A value that a database task sets on its thread and its caller reads afterwards, or that a
 * query widens in place (the bounds of a stamp range).
 */
public class ValueHolder<T> {
    private T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

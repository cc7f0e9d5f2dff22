package com.sankuai.waimai.alita.core.base;

/**
 * A value kept under a name: the entries of a {@link KeyedStore}.
 */
public class NamedHolder<T> {
    private final String name;
    private final Object value;

    public NamedHolder(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public final T getValue() {
        return (T) value;
    }
}

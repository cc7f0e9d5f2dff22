package com.meituan.android.mrn.utils.config;

import java.lang.reflect.Type;

/**
 * One registered config entry as a store sees it: the stores parse the stored JSON into getType().
 */
public abstract class ConfigItem2 {
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}

package com.sankuai.xm.base;

public class ElephantSharedPreference {
    private Object instance;
    private Object preferences;

    public Object getInstance() {
        return instance;
    }

    public Object getPreferences() {
        return preferences;
    }
}

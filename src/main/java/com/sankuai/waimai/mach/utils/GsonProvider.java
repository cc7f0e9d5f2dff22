package com.sankuai.waimai.mach.utils;

public class GsonProvider {
    private Object gson;

    public Object getGson() {
        return gson;
    }
}

/*
 * Lazily creates one shared holder for a default Gson. getInstance uses double-checked locking on
 * the volatile field, so concurrent first calls build only one instance.
 */
package com.sankuai.meituan.abtestv2;

import com.google.gson.Gson;

/**
 * 内部提供的Gson方法
 */
public final class GsonProvider {
    public static volatile GsonProvider instance;
    public final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                if (instance == null) {
                    instance = new GsonProvider();
                }
            }
        }
        return instance;
    }

    public final Gson getGson() {
        return gson;
    }
}

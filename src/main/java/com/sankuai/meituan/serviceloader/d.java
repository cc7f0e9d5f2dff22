package com.sankuai.meituan.serviceloader;

import java.util.List;

/**
 * Loads the implementations of a service by key, as ServiceLoader2.load does.
 */
public class d {

    public static <T> List<T> i(Class<T> service, String key) {
        return ServiceLoader2.load(service, key);
    }
}

/*
 * Pairs a service class with a name and adds such pairs to a caller's set, but only when the name
 * is not empty.
 */
package com.sankuai.meituan.serviceloader;

import java.util.HashSet;

public final class ServiceInfo2<T> {
    public Class<T> serviceClass;
    public String serviceName;

    public static void addService(HashSet set, Class serviceClass, String serviceName) {
        // An empty name adds nothing, and a null name throws NullPointerException from isEmpty.
        if (serviceName.isEmpty()) {
            return;
        }
        ServiceInfo2 info = new ServiceInfo2<>(0);
        info.serviceClass = serviceClass;
        info.serviceName = serviceName;
        set.add(info);
    }

    public ServiceInfo2() {
        throw null;
    }

    public ServiceInfo2(int i) {
    }
}

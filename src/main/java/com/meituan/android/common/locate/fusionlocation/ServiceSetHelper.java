package com.meituan.android.common.locate.fusionlocation;

import com.sankuai.meituan.serviceloader.ServiceInfo2;

import java.util.HashSet;

/**
 * Seeds a service table entry: a set of the given capacity holding the first two classes under
 * their keys; the table adds the rest with ServiceInfo2.addService.
 */
public final class ServiceSetHelper {

    public static HashSet newServiceSet(int capacity, Class firstClass, String firstKey, Class secondClass, String secondKey) {
        HashSet set = new HashSet(capacity);
        ServiceInfo2.addService(set, firstClass, firstKey);
        ServiceInfo2.addService(set, secondClass, secondKey);
        return set;
    }
}

package com.meituan.android.mrn.utils;

import java.util.UUID;

/**
 * MRN helpers held by each Neo page. f() gives the container id that a page reports under and is
 * registered by; it is made once per process, so every call gives the same value.
 */
public final class o {
    private static volatile String containerId;

    public static String f() {
        if (containerId == null) {
            synchronized (o.class) {
                if (containerId == null) {
                    containerId = UUID.randomUUID().toString();
                }
            }
        }
        return containerId;
    }
}

/*
 * Supplies one shared DeviceInfo that getInstance creates lazily. The null check is repeated under
 * a lock on the class, so concurrent first calls construct it only once.
 */
package com.meituan.android.dynamiclayout.trace;

import android.os.Build;

public final class DeviceInfo {

    public static DeviceInfo instance;

    public final String label;

    public DeviceInfo() {
        String release = Build.VERSION.RELEASE;
        label = "";
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

}

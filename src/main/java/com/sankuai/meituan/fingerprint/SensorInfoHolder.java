package com.sankuai.meituan.fingerprint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The accelerometer readings that the device fingerprint collects; nothing in this build collects
 * them, so the list stays empty.
 */
public class SensorInfoHolder {
    public static final List accelerometerInfoList = new CopyOnWriteArrayList();
}

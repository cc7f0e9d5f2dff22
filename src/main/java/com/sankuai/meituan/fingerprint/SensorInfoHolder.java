package com.sankuai.meituan.fingerprint;

public class SensorInfoHolder {
    public static Object accelerometerInfoList;
}

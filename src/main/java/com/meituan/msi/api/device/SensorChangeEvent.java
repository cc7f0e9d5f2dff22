package com.meituan.msi.api.device;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A reading on three axes, as the accelerometer and gyroscope events carry it.
 */
@MsiSupport
public class SensorChangeEvent {
    public float x;
    public float y;
    public float z;
}

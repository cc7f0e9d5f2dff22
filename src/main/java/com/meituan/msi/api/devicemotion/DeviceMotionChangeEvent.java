package com.meituan.msi.api.devicemotion;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The onDeviceMotionChange event: the device's orientation in degrees, about the z axis
 * (alpha, 0 to 360), the x axis (beta) and the y axis (gamma).
 */
@MsiSupport
public class DeviceMotionChangeEvent {
    public float alpha;
    public float beta;
    public float gamma;
}

/*
 * Reads the device's sensors through the system SensorManager taken from the given context. Each
 * method checks for a missing service and then returns null or false, or does nothing, instead of
 * throwing.
 */
package com.meituan.android.privacy.interfaces;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's sensors, read through the privacy layer.
 */
public final class MtSensorManager {
    /**
     * Null when the context offers no sensor service; every method below tests for that before
     * calling it.
     */
    private final SensorManager sensorManager;

    MtSensorManager(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public Sensor getDefaultSensor(int type) {
        return sensorManager == null ? null : sensorManager.getDefaultSensor(type);
    }

    public boolean registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        return sensorManager != null && sensorManager.registerListener(listener, sensor, samplingPeriodUs);
    }

    public void unregisterListener(SensorEventListener listener) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }
}

package com.sankuai.meituan.mapsdk.maps.business;

import android.content.Context;
import android.hardware.Sensor;

import com.sankuai.meituan.mapfoundation.sensor.SensorHelper;

/**
 * The device's compass for one listener, read through the privacy layer under the caller's
 * token. Without a rotation vector sensor, start does nothing and the listener hears nothing.
 */
public class CompassManager {
    private final SensorHelper sensorHelper;
    private final RotationSensorListener sensorListener;
    private boolean started;

    public CompassManager(Context context, String token, OnCompassChangeListener listener) {
        this.sensorHelper = new SensorHelper(context, token);
        this.sensorListener = new RotationSensorListener(listener);
    }

    /**
     * Starts listening; a second start before stop changes nothing.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        Sensor sensor = sensorHelper.getRotationSensor();
        if (sensor == null) {
            return;
        }
        sensorHelper.startListening(sensorListener, sensor);
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        sensorHelper.stopListening(sensorListener);
        started = false;
    }
}

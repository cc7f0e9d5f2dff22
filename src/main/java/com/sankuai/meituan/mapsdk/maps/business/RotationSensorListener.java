/*
 * Turns rotation vector sensor events into a compass heading for one OnCompassChangeListener. Each
 * vector becomes a rotation matrix, then orientation angles, and the azimuth is shifted into 0 to
 * 360 degrees before it is passed on.
 */
package com.sankuai.meituan.mapsdk.maps.business;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the rotation vector sensor's readings into a compass heading: the azimuth in degrees,
 * 0 to 360 clockwise from north.
 */
public final class RotationSensorListener implements SensorEventListener {
    private final OnCompassChangeListener listener;
    /**
     * Both arrays are reused on every event: 9 entries hold the 3x3 matrix and 3 hold the angles.
     */
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];

    public RotationSensorListener(OnCompassChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are dropped when there is no listener or the sensor is of any other type.
        if (listener == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // getOrientation gives the azimuth in radians from -π to π, so -90 degrees becomes 270 and
        // 45 stays 45.
        float degree = (float) Math.toDegrees(orientation[0]);
        listener.onCompassChanged(degree < 0 ? degree + 360 : degree);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (listener != null) {
            listener.onCompassAccuracyChange(accuracy);
        }
    }
}

/*
 * Turns the accelerometer and magnetometer into compass events for the container. startCompass
 * registers one CompassData for both sensors and starts a SensorMonitor around a
 * CompassSensorListener that reads that data; stopCompass stops the monitor, unregisters the
 * sensors and clears all three fields. Both methods are synchronized and the monitor field doubles
 * as the started flag, so a second start only replies success and a stop with nothing running
 * still replies success.
 */
package com.meituan.msi.api.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.device.SensorMonitor;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * startCompass buffers the accelerometer and magnetic readings and, on every tick of a
 * SensorMonitor, sends an onCompassChange event to the container that started it.
 */
public class CompassApi implements IMsiApi {

    /**
     * The latest readings and the magnetic sensor's accuracy, shared with CompassSensorListener.
     */
    public static final class CompassData implements SensorEventListener {
        /**
         * The arrays are final and overwritten in place, so readers holding them keep the same
         * objects and see the newest values.
         */
        public final float[] accelerometerValues = new float[3];
        public final float[] magneticValues = new float[3];
        public final float[] angleValues = new float[3];
        /**
         * Stays "unknow" until the magnetic sensor reports one of the five known accuracies.
         */
        public String accuracy = "unknow";
        /**
         * Set only for an accuracy outside the five known ones, keeping the raw number that mapped
         * to "unknow".
         */
        public int accuracyArgs;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // One listener serves both sensors, so the event's sensor type decides which buffer is
            // refreshed; only the first three values, x, y and z, are copied.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, magneticValues, 0, 3);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int value) {
            // The accelerometer's accuracy is ignored; only the magnetic field's accuracy is
            // reported.
            if (sensor.getType() != Sensor.TYPE_MAGNETIC_FIELD) {
                return;
            }
            switch (value) {
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    accuracy = "high";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    accuracy = "medium";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    accuracy = "low";
                    break;
                case SensorManager.SENSOR_STATUS_NO_CONTACT:
                    accuracy = "no-contact";
                    break;
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    accuracy = "unreliable";
                    break;
                default:
                    accuracy = "unknow";
                    accuracyArgs = value;
                    break;
            }
        }
    }

    private SensorManager sensorManager;
    private CompassData data;
    private SensorMonitor monitor;

    @MsiApiMethod(name = "startCompass", onUiThread = true)
    public synchronized void startCompass(ApiCallback callback) {
        // A running monitor means the sensors are registered already; starting again would
        // register them twice.
        if (monitor != null) {
            callback.onSuccess(EmptyResponse.INSTANCE);
            return;
        }
        SensorManager manager = (SensorManager) callback.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are needed; a missing sensor manager yields null sensors and ends in the
        // same error.
        if (accelerometer == null || magnetic == null) {
            callback.onError("compass sensors not available", ApiErrors.of(57992));
            return;
        }
        CompassData compassData = new CompassData();
        // SENSOR_DELAY_UI only feeds the buffers; how often events go out is set by the monitor's
        // interval, not by the sensor callbacks.
        manager.registerListener(compassData, accelerometer, SensorManager.SENSOR_DELAY_UI);
        manager.registerListener(compassData, magnetic, SensorManager.SENSOR_DELAY_UI);
        // The fields are set only after registration, so stopCompass undoes exactly what was
        // registered.
        sensorManager = manager;
        data = compassData;
        monitor = new SensorMonitor(new CompassSensorListener(compassData, callback), SensorMonitor.INTERVAL_NORMAL);
        monitor.start();
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "stopCompass", onUiThread = true)
    public synchronized void stopCompass(ApiCallback callback) {
        // The monitor stops first so no event is sent from buffers that no longer update.
        if (monitor != null) {
            monitor.stop();
            sensorManager.unregisterListener(data);
            monitor = null;
            data = null;
            sensorManager = null;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}

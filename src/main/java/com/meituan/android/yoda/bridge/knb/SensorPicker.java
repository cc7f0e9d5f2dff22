package com.meituan.android.yoda.bridge.knb;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayDeque;

/**
 * The accelerometer readings a verification page picks between "yoda.startPickSensorData" and
 * "yoda.stopPickSensorData": the last 60, each [ms since the start, x, y, z]. Each reading also
 * goes to the behaviour collector, for the verification's behaviour token.
 */
final class SensorPicker {

    static final int CAPACITY = 60;

    private static final ArrayDeque<float[]> readings = new ArrayDeque<>();
    private static SensorManager sensorManager;
    private static long startTime;

    private static final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            record(event.values[0], event.values[1], event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorPicker() {
    }

    /** Starts picking (again from nothing); false when the device has no accelerometer. */
    static synchronized boolean start(Context context) {
        stop();
        SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager != null ? manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor == null) {
            return false;
        }
        readings.clear();
        startTime = SystemClock.elapsedRealtime();
        sensorManager = manager;
        return manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    static synchronized void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            sensorManager = null;
        }
    }

    static synchronized void record(float x, float y, float z) {
        if (readings.size() == CAPACITY) {
            readings.removeFirst();
        }
        readings.addLast(new float[] {SystemClock.elapsedRealtime() - startTime, x, y, z});
        BehaviorCollector.getInstance().addSensor(x, y, z);
    }

    /** The readings picked so far, oldest first. */
    static synchronized JSONArray readings() {
        JSONArray array = new JSONArray();
        for (float[] reading : readings) {
            JSONArray item = new JSONArray();
            try {
                item.put((long) reading[0]).put((double) reading[1]).put((double) reading[2]).put((double) reading[3]);
            } catch (JSONException ignored) {
                // finite values: not thrown
            }
            array.put(item);
        }
        return array;
    }
}

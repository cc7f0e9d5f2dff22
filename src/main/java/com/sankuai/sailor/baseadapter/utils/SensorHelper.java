/*
 * Keeps at most one accelerometer listener and one gravity listener registered with the system
 * sensor service, each tagged with a caller id. getInstance must run first with a non-null
 * Activity, because it stores the application context that refreshSensors reads. The start methods
 * return 0 on success, -3 when that sensor already has a listener, and -4 when there is no manager
 * or sensor. The stop methods return 0 when the id matches, -3 on a mismatch, and -4 when nothing
 * is registered.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

public final class SensorHelper {

    /**
     * Lazily created shared helper; it stays null until getInstance receives a non-null Activity.
     */
    public static SensorHelper sInstance;

    public SensorManager sensorManager;
    public SensorEventListener accelerometerListener;
    public Context context;
    public String accelerometerId;
    public Sensor accelerometer;
    public String gravityId;
    public Sensor gravitySensor;
    public SensorEventListener gravityListener;

    public SensorHelper() {

    }

    public String getAccelerometerId() {
        return accelerometerId;
    }

    public String getGravityId() {
        return gravityId;
    }

    /**
     * Synchronized so that only one helper is built. While none exists, a null activity yields
     * null; once one is built, the activity argument is ignored.
     */
    public static synchronized SensorHelper getInstance(final Activity activity) {
        if (sInstance == null && activity != null) {
            SensorHelper helper = new SensorHelper();
            // The application context is stored, so the helper does not keep a reference to the
            // passed Activity.
            helper.context = activity.getApplicationContext();
            //初始化传感器
            helper.refreshSensors();
            sInstance = helper;
        }
        return sInstance;
    }

    /**
     * Fetches the manager on every call but looks up a sensor only when its field is null, so the
     * null set by a stop method forces a fresh lookup on the next start.
     */
    public void refreshSensors() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null && accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorManager != null && gravitySensor == null) {
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        }
    }

    public int startAccelerometer(String callbackId, String interval, SensorEventListener listener) {
        if (accelerometerListener != null) {
            //重复创建
            return -3;
        }

        refreshSensors();
        if (sensorManager == null || accelerometer == null) {
            //无传感器
            return -4;
        }

        accelerometerId = callbackId;
        accelerometerListener = listener;
        // "ui" and "game" choose those delays; any other string, such as "fast", falls back to
        // SENSOR_DELAY_NORMAL. A null interval makes the string switch throw.
        switch (interval) {
            case "ui":
                sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                break;
            case "game":
                sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                break;
            default:
                sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        return 0;
    }

    public int startGravityListening(String callBackId, String inter, SensorEventListener listener) {
        if (gravityListener != null) {
            // 重复创建监听
            return -3;
        }
        refreshSensors();
        if (sensorManager == null || gravitySensor == null) {
            // 无传感器
            return -4;
        }

        this.gravityListener = listener;
        gravityId = callBackId;
        switch (inter) {
            case "ui":
                sensorManager.registerListener(listener, gravitySensor, SensorManager.SENSOR_DELAY_UI);
                break;
            case "game":
                sensorManager.registerListener(listener, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
                break;
            default:
                sensorManager.registerListener(listener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                break;
        }
        return 0;

    }

    public int stopAccelerometer(String callbackId) {
        if (sensorManager == null || accelerometerListener == null) {
            //创建传感器监听失败
            return -4;
        }

        // The id is compared null-safely. A different id leaves the listener registered and
        // returns -3.
        if (TextUtils.equals(accelerometerId, callbackId)) {
            sensorManager.unregisterListener(accelerometerListener);
            accelerometerListener = null;
            // Clearing the listener lets a later start succeed instead of returning -3; the id
            // becomes empty and the sensor is looked up again.
            accelerometerId = "";
            accelerometer = null;
            return 0;
        }
        return -3;
    }

    public int stopGravityListening(String callBackId) {
        if (sensorManager == null || gravityListener == null) {
            // 创建传感器监听失败
            return -4;
        }
        // Same id check as the accelerometer: only the caller that started gravity listening can
        // stop it.
        if (TextUtils.equals(gravityId, callBackId)) {
            sensorManager.unregisterListener(gravityListener);
            gravityListener = null;
            gravityId = "";
            gravitySensor = null;
            return 0;
        }
        return -3;
    }
}

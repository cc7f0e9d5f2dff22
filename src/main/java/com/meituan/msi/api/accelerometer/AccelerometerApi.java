/*
 * Reports the device's acceleration to the front end: the shared axis-sensor base is set up for
 * the accelerometer and the onAccelerometerChange event, this class turns each raw reading into an
 * event, and the two API methods start or stop the readings on the UI thread.
 */
package com.meituan.msi.api.accelerometer;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.device.AxisSensorApi;
import com.meituan.msi.api.device.SensorChangeEvent;
import com.meituan.msi.api.device.SensorIntervalParam;
import com.meituan.msi.bean.ApiCallback;

/**
 * Sends onAccelerometerChange with the acceleration on each axis in g.
 */
public class AccelerometerApi extends AxisSensorApi implements IMsiApi {

    public AccelerometerApi() {
        super(Sensor.TYPE_ACCELEROMETER, "onAccelerometerChange");
    }

    @Override
    protected SensorChangeEvent toEvent(float[] reading) {
        SensorChangeEvent event = new SensorChangeEvent();
        // Raw values are in m/s², and dividing by standard gravity (9.80665) gives g, so a phone
        // lying flat that reads 9.81 on z reports about 1.0.
        event.x = reading[0] / SensorManager.GRAVITY_EARTH;
        event.y = reading[1] / SensorManager.GRAVITY_EARTH;
        event.z = reading[2] / SensorManager.GRAVITY_EARTH;
        return event;
    }

    @MsiApiMethod(name = "startAccelerometer", request = SensorIntervalParam.class, onUiThread = true)
    public void startAccelerometer(SensorIntervalParam param, ApiCallback callback) {
        start(param, callback);
    }

    @MsiApiMethod(name = "stopAccelerometer", onUiThread = true)
    public void stopAccelerometer(ApiCallback callback) {
        stop(callback);
    }
}

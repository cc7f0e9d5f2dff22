/*
 * Hands the gyroscope sensor type and the onGyroscopeChange event name to the AxisSensorApi base
 * class. toEvent turns each reading into that event, and the two API methods pass start and stop
 * to the base class on the UI thread.
 */
package com.meituan.msi.api.gyroscope;

import android.hardware.Sensor;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.device.AxisSensorApi;
import com.meituan.msi.api.device.SensorChangeEvent;
import com.meituan.msi.api.device.SensorIntervalParam;
import com.meituan.msi.bean.ApiCallback;

/**
 * Sends onGyroscopeChange with the rotation rate about each axis in rad/s.
 */
public class GyroscopeApi extends AxisSensorApi implements IMsiApi {

    public GyroscopeApi() {
        super(Sensor.TYPE_GYROSCOPE, "onGyroscopeChange");
    }

    @Override
    protected SensorChangeEvent toEvent(float[] reading) {
        SensorChangeEvent event = new SensorChangeEvent();
        // Gyroscope readings hold the rate about the x, y and z axes at indexes 0, 1 and 2, so a
        // reading with fewer than three values would throw here.
        event.x = reading[0];
        event.y = reading[1];
        event.z = reading[2];
        return event;
    }

    @MsiApiMethod(name = "startGyroscope", request = SensorIntervalParam.class, onUiThread = true)
    public void startGyroscope(SensorIntervalParam param, ApiCallback callback) {
        start(param, callback);
    }

    @MsiApiMethod(name = "stopGyroscope", onUiThread = true)
    public void stopGyroscope(ApiCallback callback) {
        stop(callback);
    }
}

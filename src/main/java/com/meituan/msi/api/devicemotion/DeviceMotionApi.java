/*
 * Uses the shared three-axis sensor session with the rotation-vector sensor and turns each
 * buffered reading into orientation angles in degrees for the onDeviceMotionChange event.
 */
package com.meituan.msi.api.devicemotion;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.device.AxisSensorApi;
import com.meituan.msi.api.device.SensorIntervalParam;
import com.meituan.msi.bean.ApiCallback;

/**
 * Sends onDeviceMotionChange with the orientation the rotation-vector sensor reports.
 */
public class DeviceMotionApi extends AxisSensorApi implements IMsiApi {

    public DeviceMotionApi() {
        super(Sensor.TYPE_ROTATION_VECTOR, "onDeviceMotionChange");
    }

    @Override
    protected DeviceMotionChangeEvent toEvent(float[] reading) {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        // Only three components are buffered; with a three-element vector
        // getRotationMatrixFromVector derives the fourth itself and fills the 3x3 matrix, which
        // getOrientation turns into azimuth, pitch and roll in radians.
        SensorManager.getRotationMatrixFromVector(rotation, reading);
        SensorManager.getOrientation(rotation, orientation);
        DeviceMotionChangeEvent event = new DeviceMotionChangeEvent();
        // Worked case for the wrap below: an azimuth of -90 degrees gives alpha 270, while 90
        // stays 90.
        float azimuth = (float) Math.toDegrees(orientation[0]);
        // getOrientation gives the azimuth within [-180, 180]; alpha runs from 0 to 360.
        event.alpha = azimuth < 0 ? azimuth + 360F : azimuth;
        // beta is the pitch and gamma the roll, each converted to degrees with no shift applied.
        event.beta = (float) Math.toDegrees(orientation[1]);
        event.gamma = (float) Math.toDegrees(orientation[2]);
        return event;
    }

    @MsiApiMethod(name = "startDeviceMotionListening", request = SensorIntervalParam.class, onUiThread = true)
    public void startDeviceMotionListening(SensorIntervalParam param, ApiCallback callback) {
        start(param, callback);
    }

    @MsiApiMethod(name = "stopDeviceMotionListening", onUiThread = true)
    public void stopDeviceMotionListening(ApiCallback callback) {
        stop(callback);
    }
}

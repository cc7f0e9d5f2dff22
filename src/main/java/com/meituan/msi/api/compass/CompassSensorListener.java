/*
 * Turns the accelerometer and magnetic readings held in the shared CompassData into orientation
 * angles each time the sensor monitor reports a change. It writes the angles back into that data
 * and dispatches an "onCompassChange" event through the callback.
 */
package com.meituan.msi.api.compass;

import android.hardware.SensorManager;

import com.meituan.msi.api.device.SensorMonitor;
import com.meituan.msi.bean.ApiCallback;

public final class CompassSensorListener implements SensorMonitor.SensorListener {

    public final CompassApi.CompassData config;
    public final ApiCallback context;

    public CompassSensorListener(CompassApi.CompassData config, ApiCallback context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public final boolean onSensorChanged() {
        float[] R = new float[9];
        float[] Values = new float[3];
        SensorManager.getRotationMatrix(R, null, config.accelerometerValues, config.magneticValues);
        SensorManager.getOrientation(R, Values);
        config.angleValues[0] = (float) Math.toDegrees(Values[0]);
        config.angleValues[1] = (float) Math.toDegrees(Values[1]);
        config.angleValues[2] = (float) Math.toDegrees(Values[2]);
        // The azimuth comes back in -180..180 degrees; negatives are shifted into 0..360, so -90
        // becomes 270.
        float direction = (float) Math.toDegrees(Values[0]);
        if (direction < 0) {
            direction = 360F + direction;
        }
        CompassChangeEvent res = new CompassChangeEvent();
        res.direction = direction;
        // For an "unknow" accuracy, matched case-insensitively, the raw accuracyArgs are appended
        // to the text.
        if (config.accuracy.equalsIgnoreCase("unknow")) {
            res.accuracy = config.accuracy + "{value:" + config.accuracyArgs + "}";
        } else {
            res.accuracy = config.accuracy;
        }
        CompassChangeEvent.MtResponse _mt = new CompassChangeEvent.MtResponse();
        // The event holds the same arrays as config, not copies, so later sensor updates also
        // change them.
        _mt.accelerometerValues = config.accelerometerValues;
        _mt.magneticValues = config.magneticValues;
        _mt.angleValues = config.angleValues;
        res._mt = _mt;

        context.dispatchEvent(res, "onCompassChange");
        return true;
    }
}

/*
 * Wraps an MtSensorManager from Privacy.createSensorManager to look up the rotation sensor and to
 * register or unregister a RotationSensorListener on it. The manager is created once in the
 * constructor; if the context is null or creation returns null, the field stays null and every
 * method returns at once, with getRotationSensor returning null. A caller gets the sensor first,
 * passes it to startListening, and unregisters the same listener object through stopListening.
 */
package com.sankuai.meituan.mapfoundation.sensor;

import android.content.Context;
import android.hardware.Sensor;

import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.mapsdk.maps.business.RotationSensorListener;

/**
 * 监听传感器获取方向。
 * 传感器管理器创建失败时，各方法不做任何操作。
 */
public final class SensorHelper {
    public SensorHelper(Context context, String tag) {
        if (context == null) {
            return;
        }
        sensorManager = Privacy.createSensorManager(context, tag);
        if (sensorManager == null) {
            context.toString();
        }
    }

    public final Sensor getRotationSensor() {
        MtSensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return null;
        }
        return sensorManager.getDefaultSensor(11);
    }

    public final void startListening(RotationSensorListener listener, Sensor sensor) {
        MtSensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return;
        }
        // The third argument is the sampling period in microseconds, so 100000 requests updates
        // about every tenth of a second.
        sensorManager.registerListener(listener, sensor, 100000);
    }

    public final void stopListening(RotationSensorListener listener) {
        MtSensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(listener);
    }

    /**
     * Stays null when the constructor got no context or no manager; each method copies it into a
     * local variable before the null check.
     */
    public MtSensorManager sensorManager;
}

package com.sankuai.meituan.mapsdk.maps.business;

/**
 * Hears the compass of a {@link CompassManager}: the heading in degrees clockwise from north, and
 * the accuracy of the sensor (one of SensorManager's SENSOR_STATUS values) when it changes.
 */
public interface OnCompassChangeListener {
    void onCompassChanged(float degree);

    void onCompassAccuracyChange(int accuracy);
}

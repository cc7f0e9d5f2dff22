package com.meituan.msi.api.compass;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The onCompassChange event: the heading in degrees from north (0 to 360), the magnetic
 * sensor's accuracy, and under _mt the raw readings it was computed from.
 */
@MsiSupport
public class CompassChangeEvent {
    public float direction;
    public String accuracy;
    public MtResponse _mt;

    @MsiSupport
    public static class MtResponse {
        public float[] accelerometerValues;
        public float[] magneticValues;
        public float[] angleValues;
    }
}

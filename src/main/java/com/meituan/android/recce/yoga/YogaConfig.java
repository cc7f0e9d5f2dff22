package com.meituan.android.recce.yoga;

/**
 * Settings shared by the nodes of one layout engine. With a point scale factor above zero, the
 * laid-out positions and sizes are rounded to that many pixels per point; zero keeps them exact.
 */
public class YogaConfig {
    private float pointScaleFactor = 1f;

    public void setPointScaleFactor(float pointScaleFactor) {
        this.pointScaleFactor = pointScaleFactor;
    }

    public float getPointScaleFactor() {
        return pointScaleFactor;
    }

    float round(float value) {
        if (pointScaleFactor <= 0 || Float.isNaN(value)) {
            return value;
        }
        return Math.round(value * pointScaleFactor) / pointScaleFactor;
    }
}

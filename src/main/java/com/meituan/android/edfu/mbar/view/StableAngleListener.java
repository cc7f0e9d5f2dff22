/*
 * Sets the view's aboveSensorThreshold flag from each sensor reading, true only when all three
 * axis magnitudes strictly exceed the view's sensorThreshold.
 */
package com.meituan.android.edfu.mbar.view;

import com.meituan.android.edfu.mbar.camera.decode.SensorCallback;

public final class StableAngleListener implements SensorCallback {
    public final QRScanView view;

    public StableAngleListener(QRScanView qRScanView) {
        this.view = qRScanView;
    }

    @Override
    public final void onSensorChanged(float x, float y, float z) {
        // With threshold 1.0, (1.5, -2, 1.1) gives true, but (1.5, 0.2, 3) gives false because one
        // axis is below.
        if (Math.abs(x) > this.view.sensorThreshold && Math.abs(y) > this.view.sensorThreshold
                && Math.abs(z) > this.view.sensorThreshold) {
            this.view.aboveSensorThreshold = true;
        } else {
            this.view.aboveSensorThreshold = false;
        }
    }
}

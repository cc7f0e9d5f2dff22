package com.meituan.android.yoda.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * "yoda.stopPickSensorData": picking stops; the readings so far are kept for "yoda.getSensorData".
 */
public class StopPickSensorDataJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        SensorPicker.stop();
        jsCallback();
    }
}

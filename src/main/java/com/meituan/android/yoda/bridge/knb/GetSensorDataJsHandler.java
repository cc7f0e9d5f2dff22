package com.meituan.android.yoda.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "yoda.getSensorData": the accelerometer readings picked, under "sensorData", each
 * [ms since the start, x, y, z].
 */
public class GetSensorDataJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try {
            result.put("sensorData", SensorPicker.readings());
        } catch (JSONException ignored) {
            // sent with what was put
        }
        jsCallback(result);
    }
}

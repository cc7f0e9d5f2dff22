/*
 * Starts accelerometer picking for the calling page, or reports why it cannot.
 */
package com.meituan.android.yoda.bridge.knb;

import android.content.Context;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * "yoda.startPickSensorData": the page's accelerometer readings are picked from now on.
 */
public class StartPickSensorDataJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        // The host can be absent.
        Context context = jsHost() == null ? null : jsHost().getContext();
        if (context == null) {
            jsCallbackError(-1, "no context");
            return;
        }
        // Restarting clears the earlier readings. This also fails when the listener cannot be
        // registered.
        if (!SensorPicker.start(context)) {
            jsCallbackError(-1, "no accelerometer");
            return;
        }
        jsCallback();
    }
}

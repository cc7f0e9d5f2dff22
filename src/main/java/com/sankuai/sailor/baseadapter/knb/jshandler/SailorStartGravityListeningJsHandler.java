/*
 * Starts gravity-sensor listening for a JS caller named by its bizline and streams each reading
 * back to that same call. exec requires a host activity and a non-empty bizline, then registers a
 * listener with the shared SensorHelper. Every event is sent as resultX, resultY and resultZ
 * divided by 9.81, with status "action". A failure produces a single reply with status "fail" and
 * an error code, and every exec reports one SLStartGravity metric, 1 for success and 0 for
 * failure.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.SensorHelper;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启重力传感器监听
 */
public class SailorStartGravityListeningJsHandler extends BaseJsHandler {

    @Override
    public final int jsHandlerType() {
        return 1;
    }

    @Override
    public final void exec() {
        Activity activity = jsHost().getActivity();
        String bizline = "";
        // Stays "normal" only when argsJson is null; if args exist without an interval key,
        // optString gives an empty string, which is passed on to SensorHelper.
        String interval = "normal";
        HashMap<String, String> map = new HashMap<>();

        if (jsBean().argsJson != null) {
            bizline = jsBean().argsJson.optString("bizline");
            interval = jsBean().argsJson.optString("interval");
        }

        map.put("bizline", bizline);

        // A null activity takes precedence over an empty bizline, so when both are missing the
        // reply carries errorCode -2.
        if (activity == null || TextUtils.isEmpty(bizline)) {
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("status", "fail");
                if (activity == null) {
                    resultJson.put("errorCode", "-2");
                    resultJson.put("errorMsg", "activity is null");
                    map.put("code", "-2");
                } else if (TextUtils.isEmpty(bizline)) {
                    resultJson.put("errorCode", "-1");
                    resultJson.put("errorMsg", "bizline is null");
                    map.put("code", "-1");
                }

            } catch (JSONException jsonException) {
                TunnelLogger.logThrowableFormatted(jsonException.getLocalizedMessage(), jsonException);
            } finally {
                // The reply and the metric sit in finally so they are sent even if a put threw.
                jsCallback(resultJson);
                MonitorReporter.getInstance().report("SLStartGravity", 0, map);
            }
            return;
        }

        // 0 means the listener was registered; -3 (a listener not yet stopped) and -4 (no gravity
        // sensor) get messages below, and any other nonzero code is sent without errorMsg.
        int result = SensorHelper.getInstance(activity).startGravityListening(bizline, interval, new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (sensorEvent != null && sensorEvent.values.length >= 3) {
                    JSONObject resultJson = new JSONObject();
                    try {
                        // Dividing by 9.81 turns m/s² into g, so a Z reading of 4.905 becomes
                        // resultZ 0.5.
                        resultJson.put("resultX", sensorEvent.values[0]/9.81);
                        resultJson.put("resultY", sensorEvent.values[1]/9.81);
                        resultJson.put("resultZ", sensorEvent.values[2]/9.81);
                        resultJson.put("status", "action");
                    } catch (Exception exception) {
                        TunnelLogger.logThrowableFormatted("SailorStartGravityListening", exception);
                    }
                    // Runs for every event, so this JS call keeps getting replies after exec has
                    // returned.
                    jsCallback(resultJson);
                    TunnelLogger.logRawTagged("SailorStartGravityListening", "Gravity sensor value=" + Arrays.toString(sensorEvent.values));
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        });

        map.put("code", String.valueOf(result));
        if (result != 0) {
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("status", "fail");
                resultJson.put("errorCode", String.valueOf(result));
                if (result == -3) {
                    resultJson.put("errorMsg", "The previous gravity listener is not logged out");
                } else if (result == -4) {
                    resultJson.put("errorMsg", "Gravity sensor is null");
                }
            } catch (JSONException e) {
                TunnelLogger.logThrowableFormatted(e.getLocalizedMessage(), e);
            } finally {
                jsCallback(resultJson);
                MonitorReporter.getInstance().report("SLStartGravity", 0, map);
            }
        } else {
            MonitorReporter.getInstance().report("SLStartGravity", 1, map);
        }
    }

    @Override
    public final String getSignature() {
        return "tpp8YTjHoIuOs1DKwUCKPgZSKsHj7dzXzKq8CN8tyu+0sU5QCbZ7bRjSBe+fyXLVvurFpH0USaA++AJFiiNVEg==";
    }
}

/*
 * Stops the accelerometer listening started for a bizline and answers the JS call once. exec fills
 * the reply and the metric tags as it checks the arguments and the host activity, then asks
 * SensorHelper to stop and uses the returned code to set status and message. The reply and an
 * SLStopAccelerometer metric, 1 when the code is 0 and 0 otherwise, are sent from finally.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.app.Activity;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.SensorHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SailorStopAccelerometerJsHandler extends BaseJsHandler {
    @Override
    public final int jsHandlerType() {
        return 1;
    }

    @Override
    public final void exec() {
        JSONObject resultJson = new JSONObject();
        HashMap<String, String> map = new HashMap<>();
        int errorCode = 0;
        try {
            String bizline = "";
            if (jsBean().argsJson != null) {
                bizline = jsBean().argsJson.optString("bizline");
            } else {
                resultJson.put("status", "fail");
                resultJson.put("errorMsg", "argsJson is null");
                resultJson.put("errorCode", "-1");
            }
            map.put("bizline", bizline);

            Activity activity = jsHost().getActivity();
            if (activity == null) {
                resultJson.put("errorMsg", "activity is null");
                resultJson.put("status", "fail");
                resultJson.put("errorCode", "-2");
                map.put("errorMsg", "activity is null");
                map.put("errorCode", "-2");
            } else if (TextUtils.isEmpty(bizline)) {
                resultJson.put("errorMsg", "bizline is null");
                resultJson.put("status", "fail");
                resultJson.put("errorCode", "-1");
                map.put("errorMsg", "bizline is null");
                map.put("errorCode", "-1");
            }
            // The code returned here overwrites the errorCode written above, both in the reply and
            // in the tags.
            errorCode = SensorHelper.getInstance(activity).stopAccelerometer(bizline);

            resultJson.put("errorCode", String.valueOf(errorCode));
            map.put("errorCode", String.valueOf(errorCode));

            if (errorCode == 0) {
                resultJson.put("errorMsg", "");
                resultJson.put("status", "success");
            } else if (errorCode == -3) {
                resultJson.put("errorMsg",
                        "js bizline:" + bizline + " register bizline:" + SensorHelper.getInstance(activity).getAccelerometerId());
                resultJson.put("status", "fail");
            } else if (errorCode == -4) {
                resultJson.put("errorMsg", "Uncalled start bridge");
                resultJson.put("status", "fail");
            }
        } catch (JSONException jsonException) {
            TunnelLogger.logThrowableFormatted(jsonException.getLocalizedMessage(), jsonException);
        } finally {
            // finally ensures exactly one reply and one metric per call, even after a
            // JSONException.
            jsCallback(resultJson);
            MonitorReporter.getInstance().report("SLStopAccelerometer", errorCode == 0 ? 1 : 0, map);
        }
    }

    @Override
    public final String getSignature() {
        return "R+eDaxfhizCwCHXitbPu2akI8LuusMQTzkGcvRgI5EqCMZop9FvJ/Xv+9ysTnmelThMxiu5KpzlAy1kPHZog5w==";
    }
}

/*
 * Reports errors to the monitoring library and returns a code string for each. The monitor is set
 * up from the application through MonitorParamsProvider. toJsonString turns a map into a JSON
 * object string for use as extra data, and yields an empty string for a null map or when
 * serialization throws.
 */
package com.sankuai.sailor.infra.base.errorcode;

import android.app.Application;
import android.content.Context;

import com.sankuai.waimai.monitor.ErrorCodeFactory;
import com.sankuai.waimai.monitor.Monitor;
import com.sankuai.waimai.monitor.model.ErrorCode;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 错误上报
 */
public final class ErrorReporter {

    /**
     * Creates the error code and attaches a listener that supplies extra, or an empty string when
     * extra is null. It then reports the code on the same channel that
     * MonitorParamsProvider.getChannel gives and returns the code's string form.
     */
    public static String buildErrorCode(Context context, String error, String source, final String extra) {
        ErrorCode errorCode = new ErrorCodeFactory().create(context, error, source);
        errorCode.setReportListener(new ErrorCodeFactory.ReportListener() {
            @Override
            public String getExtra() {
                return extra == null ? "" : extra;
            }
        });
        String channel = CompassUtil.applyRaptorProject("com.sankuai.sailorfe.diting");
        Monitor.report(errorCode, channel);

        return errorCode.buildErrorCodeStr();
    }

    public static String toJsonString(HashMap<String, Object> map) {
        if (map == null) {
            return "";
        }
        try {
            return new JSONObject(map).toString();
        } catch (Exception ignored) {
        }
        return "";
    }

    public static void initMonitor(Application application) {
        Monitor.init(application, new MonitorParamsProvider(application));
    }

}

/*
 * Runnable that sends one Babel log entry. The payload map is serialized to JSON with Gson and
 * used as the log text, and tag, value and optionalInfo are set on the entry through the builder.
 * The constructor sets the fields once, and run only reads them.
 */
package com.meituan.passport.oversea.utils;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.util.Map;

/**
 * 上报Babel日志
 */
public final class ReportBabelLogTask implements Runnable {
    public final Map payload;
    public final String tag;
    public final double value;
    public final Map optionalInfo;

    public ReportBabelLogTask(double val, String tag, Map payload, Map optionalInfo) {
        this.payload = payload;
        this.tag = tag;
        this.value = val;
        this.optionalInfo = optionalInfo;
    }

    @Override
    public final void run() {
        // If serialization throws, serialize stays null and the entry is still built and sent with
        // null text; a null payload serializes to the text "null".
        String serialize = null;
        try {
            Gson gson = new Gson();
            serialize = gson.toJson(payload);
        } catch (Exception ignored) {
        }
        Babel.logRT(new Log.Builder(serialize).tag(tag).value(value)
                .optional(optionalInfo).generalChannelStatus(true).build());
    }
}

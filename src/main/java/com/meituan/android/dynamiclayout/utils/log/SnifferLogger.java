/*
 * Reports warn and error logs to Sniffer when ReportConfig enables log reporting and accepts the
 * tag; debug, info and fatal calls are dropped. reportLog builds a "[tag]: message" line and wraps
 * it with the level in a JSON payload. It adds the stack trace when a throwable is given, and
 * takes the layout name and URL from it when it is a TemplateException.
 */
package com.meituan.android.dynamiclayout.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.dynamiclayout.config.ReportConfig;
import com.meituan.android.dynamiclayout.exception.TemplateException;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class SnifferLogger implements LogSink {

    public static void reportLog(String logLevel, String tag, Throwable e, String errorMessage, Object... args) {
        if (!ReportConfig.getEnableLogReport()) {
            return;
        }

        if (!ReportConfig.shouldReportTag(tag)) {
            return;
        }

        String message = Logger2.format(errorMessage, args);
        // [tag]:msg
        StringBuilder tagBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            tagBuilder.append("[" + tag + "]: ");
        }
        if (TextUtils.isEmpty(message)) {
            // With an empty formatted message, the throwable's message takes its place.
            tagBuilder.append(e != null ? e.getMessage() : null);
        } else {
            tagBuilder.append(message);
        }
        message = tagBuilder.toString();

        // 上报
        JsonObject jsonObject = JsonPairs.buildPair("message", message, "type", logLevel);

        // 如果有异常堆栈则上传
        String ui = null;
        String dataInfo = null;
        if (e != null) {
            if (e instanceof TemplateException) {
                ui = ((TemplateException) e).getDetail();
                dataInfo = ((TemplateException) e).getName();
            }
            jsonObject.addProperty("error_stack", Log.getStackTraceString(e));
        }

        // layout_url falls back to "Unknown", and layout_name falls back to layout_url. For
        // example, a plain exception gives "Unknown" for both. A TemplateException with a detail
        // but a null name uses the detail for both.
        if (ui == null) {
            ui = "Unknown";
        }

        if (dataInfo == null) {
            dataInfo = ui;
        }

        jsonObject.addProperty("layout_name", dataInfo);
        jsonObject.addProperty("layout_url", ui);

        // The layout name is passed as Sniffer's first argument, the place where ErrorReporter
        // passes a fixed module name.
        Sniffer.smell(dataInfo, "flexbox_log_report", logLevel, message, jsonObject.toString());
    }

    @Override
    public final void debug(String tag, String detail, Object... args) {

    }

    @Override
    public final void info(String tag, String detail, Object... args) {

    }

    @Override
    public final void warn(String tag, String detail, Throwable e, Object... args) {
        reportLog("warn", tag, e, detail, args);
    }

    @Override
    public final void error(String tag, String detail, Throwable e, Object... args) {
        reportLog("error", tag, e, detail, args);
    }

    @Override
    public final void fatal(String tag, String detail, Throwable e, Object... args) {
        // don't do anything
    }


}

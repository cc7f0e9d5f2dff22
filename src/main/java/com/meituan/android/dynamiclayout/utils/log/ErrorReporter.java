/*
 * Builds error messages and reports them to Sniffer. When DynamicLayoutConfig allows it, the same
 * error is also sent as a full trace report through TraceManager. reportError formats the message
 * from a format string and arguments, prefixes the tag through buildMessage, and captures the
 * stack trace. Each stage catches its own failures and logs them through Logger2, so no exception
 * reaches the caller.
 */
package com.meituan.android.dynamiclayout.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.Collections;
import java.util.Map;

public final class ErrorReporter {

    public static String buildMessage(String tag, String errorMessage, Throwable e) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            builder.append("[" + tag + "]: ");
        }

        // With no message, the exception's message is used, or nothing when e is also null. For
        // example, tag "A", an empty message and a null e give "[A]: ".
        if (TextUtils.isEmpty(errorMessage)) {
            builder.append(e != null ? e.getMessage() : "");
        } else {
            builder.append(errorMessage);
        }
        return builder.toString();
    }

    public static void reportError(String tag, String type, Throwable e, String errorMessage, Object... args) {
        String message;
        String errorText;
        try {
            if (TextUtils.isEmpty(errorMessage)) {
                // Without a format string, the arguments are joined with spaces; for example,
                // ("a", 1) gives "a 1".
                message = TextUtils.join(" ", args);
            } else {
                try {
                    message = String.format(errorMessage, args);
                } catch (Exception ex) {
                    // If the format string does not match its arguments, the raw string is
                    // followed directly by the space-joined arguments with no separator. For
                    // example, "bad %d" with "x" gives "bad %dx".
                    message = errorMessage + TextUtils.join(" ", args);
                }
            }
            message = buildMessage(tag, message, e);

            errorText = e != null ? Log.getStackTraceString(e) : null;
        } catch (Throwable t) {
            Logger2.e("reportError", "上报异常日志异常", t);
            // A failure at this stage leaves no usable message, so nothing is reported.
            return;
        }

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("message", message);
            jsonObject.addProperty("type", type);
            if (e != null) {
                jsonObject.addProperty("error_stack", errorText);
            }
            Sniffer.smell("DynamicTemplateResource", tag, type, message, jsonObject.toString());
        } catch (Throwable t) {
            Logger2.e("reportError", "上报异常日志异常", t);
        }

        // The full report is sent only when this switch is on; the Sniffer report above is sent
        // either way.
        if (!DynamicLayoutConfig.getSnifferFullExceptionReport()) {
            return;
        }

        try {
            Map<String, Object> detail = e != null ? Collections.<String, Object>singletonMap("error_stack", errorText) : null;
            TraceManager.createDefault().reportFull("MTFSnifferError", message, type, detail);
        } catch (Throwable t) {
            Logger2.e("reportError", "Babel全量上报异常日志异常", t);
        }
    }

    public static void reportTemplateError(String type, String errorMessage, Object... args) {
        reportError("TemplateResManager", type, null, errorMessage, args);
    }

}

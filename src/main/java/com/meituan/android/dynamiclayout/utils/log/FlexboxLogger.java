/*
 * Writes log lines of every level to Logan, gated by ReportConfig switches. formatMessage builds a
 * line prefixed with "Flexbox->" from the tag, the formatted message and any stack trace. writeLog
 * sends that line only when Logan logging is enabled. info is the exception: when CAT reporting is
 * enabled, it writes the same line to Logan without checking the Logan switch.
 */
package com.meituan.android.dynamiclayout.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.Logan;
import com.meituan.android.dynamiclayout.config.ReportConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class FlexboxLogger implements LogSink {

    public static String formatMessage(String tag, String errorMessage, Throwable e, Object... args) {
        String detailFormat = Logger2.format(errorMessage, args);
        // Log.getStackTraceString returns an empty string for a null throwable, so calls without
        // an exception add no trace.
        String stackTrace = Log.getStackTraceString(e);

        // [tag]:msg
        StringBuilder tagBuilder = new StringBuilder("Flexbox->");
        if (!TextUtils.isEmpty(tag)) {
            tagBuilder.append("[" + tag + "]: ");
        }
        // An empty formatted message makes the stack trace the whole body. For example, tag "T"
        // with no message and no throwable gives "Flexbox->[T]: ".
        if (TextUtils.isEmpty(detailFormat)) {
            tagBuilder.append(stackTrace);
        } else {
            tagBuilder.append(detailFormat);
            if (!TextUtils.isEmpty(stackTrace)) {
                tagBuilder.append("\r\n");
                tagBuilder.append(stackTrace);
            }
        }
        return tagBuilder.toString();
    }

    public static void writeLog(String tag, String errorMessage, Throwable e, Object... args) {
        if (!ReportConfig.getEnableLogan()) {
            return;
        }

        String detailFormat = FlexboxLogger.formatMessage(tag, errorMessage, e, args);
        Logan.w(detailFormat, 3);
    }

    @Override
    public final void debug(String tag, String detail, Object... args) {
        writeLog(tag, detail, null, args);
    }

    @Override
    public final void info(String tag, String detail, Object... args) {
        if (ReportConfig.getEnableCatReport()) {
            String detailFormat = FlexboxLogger.formatMessage(tag, detail, null, args);
            Logan.w(detailFormat, 3);
        } else {
            writeLog(tag, detail, null, args);
        }
    }

    @Override
    public final void warn(String tag, String detail, Throwable e, Object... args) {
        writeLog(tag, detail, e, args);
    }

    @Override
    public final void error(String tag, String detail, Throwable e, Object... args) {
        writeLog(tag, detail, e, args);
    }

    @Override
    public final void fatal(String tag, String detail, Throwable e, Object... args) {
        writeLog(tag, detail, e, args);
    }

}

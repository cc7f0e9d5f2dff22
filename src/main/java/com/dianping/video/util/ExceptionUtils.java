package com.dianping.video.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns the video SDK's exceptions into text for its logs.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * The exception's full stack trace, its causes included; "null" for a null exception.
     */
    public static String getExceptionInfo(Throwable th) {
        if (th == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        th.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * The exception's class and message on one line, for use inside a longer log line.
     */
    public static String toLogString(Throwable th) {
        if (th == null) {
            return "null";
        }
        return th.getClass().getName() + ": " + th.getMessage();
    }
}

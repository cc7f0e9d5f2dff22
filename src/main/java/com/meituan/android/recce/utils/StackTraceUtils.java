/*
 * Renders a throwable's full printed stack trace, causes included, as a string, with a fixed
 * message for null.
 */
package com.meituan.android.recce.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {

    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "throwable is null";
        } else {
            StringWriter errors = new StringWriter();
            throwable.printStackTrace(new PrintWriter(errors));
            return errors.toString();
        }
    }

}

/*
 * Routes a throwable by a static develop flag: when the flag is set it is rethrown unchecked so
 * the failure surfaces at once, otherwise it goes to the crash logger; major and minor follow the
 * same path, and null is ignored.
 */
package com.sankuai.waimai.irmo.utils;

import com.sankuai.waimai.foundation.utils.log.CrashLogger;

public class ExceptionHandler {

    /**
     * False until setDevelop is called, so reporting is the default path.
     */
    private static boolean sDevelop;

    public static boolean isDevelop() {
        return sDevelop;
    }

    public static void major(Throwable throwable) {
        if (throwable != null) {
            if (isDevelop()) {
                throwRuntimeException(throwable);
            } else {
                reportError(throwable);
            }
        }
    }

    public static void minor(Throwable throwable) {
        if (throwable != null) {
            if (isDevelop()) {
                throwRuntimeException(throwable);
            } else {
                reportError(throwable);
            }
        }
    }

    public static void reportError(Throwable throwable) {
        CrashLogger.reportCrash(throwable);
    }

    public static void setDevelop(boolean isDevelop) {
        sDevelop = isDevelop;
    }

    /**
     * RuntimeExceptions are rethrown unchanged to keep their type; checked exceptions and Errors
     * are wrapped as the cause.
     */
    public static void throwRuntimeException(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof RuntimeException) {
                throw ((RuntimeException) throwable);
            } else {
                throw new RuntimeException(throwable);
            }
        }
    }
}

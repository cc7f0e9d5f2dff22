/*
 * Writes a warning to Logan as one comma-joined line that starts with Passport-standard, passing
 * 57 and the fixed tag array.
 */
package com.meituan.passport.standard.utils;

import com.dianping.networklog.Logan;

public final class PassportLog {
    public static final String[] tags = new String[]{"Passport-standard"};

    public static void warn(String tag,String msg,String detail) {
        Logan.w("Passport-standard, " + tag + ", " + msg + ", " + detail, 57, tags);
    }
}

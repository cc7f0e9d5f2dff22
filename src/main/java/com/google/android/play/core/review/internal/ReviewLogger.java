/*
 * Prepares log lines for the tag "PlayCore", prefixing each one with a string built from the
 * process uid and pid plus a label fixed at construction. The instance methods check
 * Log.isLoggable at their level before calling the static format.
 */
package com.google.android.play.core.review.internal;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.o0;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class ReviewLogger {
    public final String prefix;

    public ReviewLogger(String str) {
        this.prefix = androidx.camera.core.impl.g.d(android.os.Process.myUid(), "UID: [", "]  PID: [", android.os.Process.myPid(), "] ").concat(str);
    }

    public final void log(String str, @Nullable Object... objArr) {
        // Level 4 is Log.INFO; logUnsignedWarning uses 5, Log.WARN.
        if (Log.isLoggable("PlayCore", 4)) {
            format(this.prefix, str, objArr);
        }
    }

    public final void logUnsignedWarning(@Nullable Object... objArr) {
        if (Log.isLoggable("PlayCore", 5)) {
            format(this.prefix, "Phonesky package is not signed -- possibly self-built package. Could not verify.", objArr);
        }
    }

    public static String format(String str, String str2, @Nullable Object... objArr) {
        // With no arguments the message is used verbatim, so a literal percent sign is never
        // parsed.
        if (objArr.length > 0) {
            try {
                str2 = String.format(Locale.US, str2, objArr);
            } catch (IllegalFormatException unused) {
                String str3 = "Unable to format " + str2;
                str2 = str2 + " [" + TextUtils.join(", ", objArr) + "]";
            }
        }
        return o0.a(str, " : ", str2);
    }
}

/*
 * Every public method funnels into print, which builds the line with format, adds the throwable's
 * stack trace when one is given, and writes it with Log.println under LOG_TAG at the method's
 * priority. The class holds no state and needs no call order. The many public names differ only in
 * priority, in whether a host and a module are passed, and in whether a Throwable is accepted.
 * Several names give byte-for-byte the same output, so picking among them changes nothing in
 * logcat.
 */
package com.meituan.android.knb.common;

import android.util.Log;

import com.meituan.android.knb.protocol.KnbHost;

/**
 * Logging of the KNB container. Each line is written to logcat under the tag "KNB" as
 * "[module][tag] message"; the variants that take a host add its page URL, so that the lines of
 * one page can be told apart. The short names are the ones the callers use: i/info/record (info),
 * d (debug), w/warn/m (warning), e/error/c/l (error), g/k/log (info with a host).
 */
public final class KnbLog {

    /**
     * Every line from every method is written under this one tag, so filtering logcat by it shows
     * all container output regardless of module or priority.
     */
    public static final String LOG_TAG = "KNB";

    private KnbLog() {
    }

    /**
     * Each prefix part is optional and skipped when null. Example: a host whose getUrl returns
     * "u", module "offline", tag "load" and message "hit" give "<u>[offline][load] hit". With all
     * three null the result is just "hit".
     */
    private static String format(KnbHost host, String module, String tag, String message) {
        StringBuilder builder = new StringBuilder();
        if (host != null) {
            // If the host returns a null URL, StringBuilder writes the text "<null>", and the line
            // is still printed.
            builder.append('<').append(host.getUrl()).append('>');
        }
        if (module != null) {
            builder.append('[').append(module).append(']');
        }
        if (tag != null) {
            builder.append('[').append(tag).append(']');
        }
        // The separating space is added only after some prefix, so a bare message starts at column
        // one.
        if (builder.length() > 0) {
            builder.append(' ');
        }
        return builder.append(message).toString();
    }

    /**
     * The trace is joined to the message in the same println, so message and trace arrive as one
     * logcat entry rather than as separate calls.
     */
    private static void print(int priority, KnbHost host, String module, String tag, String message, Throwable tr) {
        String text = format(host, module, tag, message);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, LOG_TAG, text);
    }

    // ==================== 无上下文 ====================

    public static void verbose(String tag, String message) {
        // Both verbose and a pass no module, so their lines carry only "[tag] message". The method
        // a writes at WARN priority.
        print(Log.VERBOSE, null, null, tag, message, null);
    }

    public static void a(String tag, String message) {
        print(Log.WARN, null, null, tag, message, null);
    }

    public static void d(String module, String tag, String message) {
        print(Log.DEBUG, null, module, tag, message, null);
    }

    /**
     * i, record and infoNoContext all produce identical INFO output with no host.
     */
    public static void i(String module, String tag, String message) {
        print(Log.INFO, null, module, tag, message, null);
    }

    public static void record(String module, String tag, String message) {
        print(Log.INFO, null, module, tag, message, null);
    }

    public static void infoNoContext(String module, String tag, String message) {
        print(Log.INFO, null, module, tag, message, null);
    }

    /**
     * w, m, warn and warnWithoutContext all produce identical WARN output with no host.
     */
    public static void w(String module, String tag, String message) {
        print(Log.WARN, null, module, tag, message, null);
    }

    public static void m(String module, String tag, String message) {
        print(Log.WARN, null, module, tag, message, null);
    }

    public static void warn(String module, String tag, String message) {
        print(Log.WARN, null, module, tag, message, null);
    }

    public static void warnWithoutContext(String module, String tag, String message) {
        print(Log.WARN, null, module, tag, message, null);
    }

    /**
     * This is ERROR without a trace. The method e is the only no-host method that takes a
     * Throwable, and a null tr there also prints no trace.
     */
    public static void errorNoContext(String module, String tag, String message) {
        print(Log.ERROR, null, module, tag, message, null);
    }

    public static void e(String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, null, module, tag, message, tr);
    }

    // ==================== 带上下文 ====================

    public static void debugForHost(KnbHost host, String module, String tag, String message) {
        // This is the only DEBUG method that takes a host.
        print(Log.DEBUG, host, module, tag, message, null);
    }

    /**
     * info, g, k, log, logWithContext and infoForHost are all identical INFO calls. A null host is
     * allowed and gives the same text as the no-host form.
     */
    public static void info(KnbHost host, String module, String tag, String message) {
        print(Log.INFO, host, module, tag, message, null);
    }

    public static void g(KnbHost host, String module, String tag, String message) {
        print(Log.INFO, host, module, tag, message, null);
    }

    public static void k(KnbHost host, String module, String tag, String message) {
        print(Log.INFO, host, module, tag, message, null);
    }

    public static void log(KnbHost host, String module, String tag, String message) {
        print(Log.INFO, host, module, tag, message, null);
    }

    public static void logWithContext(KnbHost host, String module, String tag, String message) {
        print(Log.INFO, host, module, tag, message, null);
    }

    public static void infoForHost(KnbHost host, String module, String tag, String message) {
        print(Log.INFO, host, module, tag, message, null);
    }

    /**
     * These four methods write WARN with the host prefix. warnWithException is the only WARN
     * method that can append a stack trace.
     */
    public static void warn(KnbHost host, String module, String tag, String message) {
        print(Log.WARN, host, module, tag, message, null);
    }

    public static void logWarn(KnbHost host, String module, String tag, String message) {
        print(Log.WARN, host, module, tag, message, null);
    }

    public static void warnForHost(KnbHost host, String module, String tag, String message) {
        print(Log.WARN, host, module, tag, message, null);
    }

    public static void warnWithHost(KnbHost host, String module, String tag, String message) {
        print(Log.WARN, host, module, tag, message, null);
    }

    public static void warnWithException(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.WARN, host, module, tag, message, tr);
    }

    /**
     * errorWithHost and the four-argument error print no trace. The nine five-argument ERROR
     * methods that follow are identical, and any of them prints no trace when tr is null.
     */
    public static void errorWithHost(KnbHost host, String module, String tag, String message) {
        print(Log.ERROR, host, module, tag, message, null);
    }

    public static void error(KnbHost host, String module, String tag, String message) {
        print(Log.ERROR, host, module, tag, message, null);
    }

    public static void errorWithException(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void error(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void c(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void l(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void contextError(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void errorForHost(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void errorWithContext(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void exceptionWithHost(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }

    public static void logError(KnbHost host, String module, String tag, String message, Throwable tr) {
        print(Log.ERROR, host, module, tag, message, tr);
    }
}

/*
 * Receiver for leveled log calls. Every method takes a tag, a message format and format arguments,
 * and warn, error and fatal also take a throwable.
 */
package com.meituan.android.dynamiclayout.utils.log;

public interface LogSink {
    void debug(String tag, String detail, Object... args);

    void info(String tag, String detail, Object... args);

    void warn(String tag, String detail, Throwable e, Object... args);

    void error(String tag, String detail, Throwable e, Object... args);

    void fatal(String tag, String detail, Throwable e, Object... args);
}

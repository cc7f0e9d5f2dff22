// Stands in for the Kwai player's WayneLogger interface (com.kwai.video.waynecommon.log, not
// served by Maven): where the VOD and live players send their log lines, by level.
package com.kwai.video.waynecommon.log;

public interface WayneLogger {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}

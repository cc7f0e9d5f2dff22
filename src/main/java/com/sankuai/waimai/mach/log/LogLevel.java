package com.sankuai.waimai.mach.log;

/**
 * The levels of Mach's log lines, as the log monitors read them.
 */
public class LogLevel {
    public static final int INFO = 1;
    public static final int ERROR = 3;
}

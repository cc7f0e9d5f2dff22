/*
 * Integer log levels that rise with severity, from -1 for the most verbose to 3 for errors, so a
 * larger value is a more serious message.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import androidx.annotation.Keep;

@Keep
public class StreamLakeLogLevelConstants {
    public static final int DEBUG = 0;
    public static final int ERROR = 3;
    public static final int INFO = 1;
    public static final int VERBOSE = -1;
    public static final int WARN = 2;
}

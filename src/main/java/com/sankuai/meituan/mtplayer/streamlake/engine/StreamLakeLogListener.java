/*
 * Receives the media player kit's log callbacks and forwards each one to
 * StreamLakeVodEngine.logMessage with a one-letter level tag. A callback goes through only when
 * its level constant is at or above the report level read from LogConfig at that moment. The
 * throwable argument is not passed on.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import androidx.annotation.Nullable;

import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogListener;
import com.sankuai.meituan.mtlive.core.log.LogConfig;

public final class StreamLakeLogListener implements KSMediaPlayerLogListener {

    /**
     * Handed to logMessage unchanged with every forwarded message.
     */
    public final StreamLakeVodEngine engine;

    public StreamLakeLogListener(StreamLakeVodEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void d(String module, String detail, @Nullable Throwable throwable) {
        // Passes only when the configured report level is 0 or lower; with a report level of 1, a
        // debug message is dropped while info, warn and error messages still go through.
        if (LogConfig.getInstance().getReportLevel() <= StreamLakeLogLevelConstants.DEBUG) {
            StreamLakeVodEngine.logMessage(engine, "d", module, detail);
        }
    }

    @Override
    public final void e(String module, String detail, @Nullable Throwable throwable) {
        if (StreamLakeLogLevelConstants.ERROR >= LogConfig.getInstance().getReportLevel()) {
            StreamLakeVodEngine.logMessage(engine, "e", module, detail);
        }
    }

    @Override
    public final void i(String module, String detail, @Nullable Throwable throwable) {
        if (StreamLakeLogLevelConstants.INFO >= LogConfig.getInstance().getReportLevel()) {
            StreamLakeVodEngine.logMessage(engine, "i", module, detail);
        }
    }

    @Override
    public final void v(String module, String detail, @Nullable Throwable throwable) {
        if (StreamLakeLogLevelConstants.VERBOSE >= LogConfig.getInstance().getReportLevel()) {
            StreamLakeVodEngine.logMessage(engine, "v", module, detail);
        }
    }

    @Override
    public final void w(String module, String detail, @Nullable Throwable throwable) {
        if (StreamLakeLogLevelConstants.WARN >= LogConfig.getInstance().getReportLevel()) {
            StreamLakeVodEngine.logMessage(engine, "w", module, detail);
        }
    }
}

// Stands in for the Kwai media player kit's log listener: the player's log lines by level
// (verbose, debug, info, warning, error), each with its module, text and any throwable.
package com.kwai.video.ksmediaplayerkit.logger;

public interface KSMediaPlayerLogListener {
    void v(String module, String detail, Throwable throwable);

    void d(String module, String detail, Throwable throwable);

    void i(String module, String detail, Throwable throwable);

    void w(String module, String detail, Throwable throwable);

    void e(String module, String detail, Throwable throwable);
}

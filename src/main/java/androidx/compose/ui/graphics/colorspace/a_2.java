package androidx.compose.ui.graphics.colorspace;

import com.meituan.android.yoda.monitor.YodaLogger;

public final class a_2 {
    /**
     * Logs the error's message after the text in message under the tag, as Yoda's classes log.
     */
    public static void d(Exception e, StringBuilder message, String tag) {
        message.append(e.getMessage());
        YodaLogger.logInfo(tag, message.toString());
    }
}

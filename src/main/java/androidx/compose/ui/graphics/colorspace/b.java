package androidx.compose.ui.graphics.colorspace;

import com.meituan.android.yoda.monitor.YodaLogger;

import java.util.HashMap;

public final class b {
    /**
     * A map holding the one entry.
     */
    public static HashMap b(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Logs the message with its value appended under the tag, as Yoda's classes log.
     */
    public static void d(String message, String value, String tag) {
        YodaLogger.logInfo(tag, message + value);
    }
}

package androidx.camera.video;

import com.android.meituan.multiprocess.TunnelLogger;

public final class e0 {
    /**
     * A builder holding the value's text, for the caller to go on appending.
     */
    public static StringBuilder b(Object value) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        return builder;
    }

    /**
     * Logs the prefix followed by the value under the tag.
     */
    public static void c(String prefix, Object value, String tag) {
        TunnelLogger.logRawTagged(tag, prefix + value);
    }
}

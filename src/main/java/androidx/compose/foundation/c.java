package androidx.compose.foundation;

import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallMonitorDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * The call kit's monitor: each event goes to the IM monitor with its tags.
 */
public final class c implements CallMonitorDelegate {
    /**
     * The offset that centres a scaled length in a box, by the given fraction. Example:
     * a(200, 0.5f, 300, 0.5f) gives 100.
     */
    public static float a(int length, float scale, int box, float fraction) {
        return (box - length * scale) * fraction;
    }

    /**
     * The prefix followed by the throwable's message.
     */
    public static String d(String prefix, Throwable throwable) {
        return prefix + throwable.getMessage();
    }

    @Override
    public void report(String eventName, Map<String, String> tags) {
        ImMonitor.reportWithTags(eventName, new HashMap<>(tags));
    }
}

package androidx.camera.video.internal.config;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.meituan.android.dynamiclayout.widget.config.DynamicWidgetConfig;

/**
 * Each instance serves one setting picked by a: only 2 is told apart, and every other value takes
 * the default branch.
 */
public final class b implements ValueChangeCallback {
    public final int a;

    public b(int i) {
        this.a = i;
    }

    /**
     * Appends in the order prefix, first, second, value, suffix. For example, (5, "n=", "a", "b",
     * ";") gives "n=ab5;".
     */
    public static StringBuilder a(int value, String prefix, String first, String second, String suffix) {
        return new StringBuilder(prefix).append(first).append(second).append(value).append(suffix);
    }

    @Override
    public void onValueChanged(Object value, Object otherValue) {
        // Both arguments must be Boolean or null, or these casts throw ClassCastException.
        Boolean flag = (Boolean) value;
        Boolean otherFlag = (Boolean) otherValue;
        switch (this.a) {
            // Only a == 2 writes gcMemoryRatio; any other a writes enableVideoRelease.
            case 2:
                DynamicLayoutConfig.gcMemoryRatio = flag;
                return;
            default:
                DynamicWidgetConfig.enableVideoRelease = flag;
                return;
        }
    }
}

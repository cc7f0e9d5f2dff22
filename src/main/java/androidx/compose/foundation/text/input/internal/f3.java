/*
 * Bundles small static helpers with a ValueChangeCallback that stores an incoming Boolean into the
 * static DynamicLayoutConfig.enabled field.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.TextStyle;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

public final class f3 implements ValueChangeCallback {

    public static int combineHash(int hash, int multiplier, TextStyle textStyle) {
        // Adds the style's hash to the running hash before multiplying; for example, hash 7,
        // multiplier 31 and a style hash of 2 give (7+2)*31 = 279.
        return (textStyle.hashCode() + hash) * multiplier;
    }

    public static String concat(int value, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(value).append(middle).append(suffix).toString();
    }

    public static void logException(Exception exc, StringBuilder sb, String tag) {
        // Appends the exception message to the caller's builder, and the whole builder is then
        // logged under the tag; a null message appends "null".
        sb.append(exc.getMessage());
        TunnelLogger.logWithTagRaw(tag, sb.toString());
    }

    @Override
    public void onValueChanged(Object value, Object extra) {
        // The extra argument is ignored, and value must be a Boolean or the cast throws.
        Boolean enabled = (Boolean) value;
        DynamicLayoutConfig.enabled = enabled;
    }
}

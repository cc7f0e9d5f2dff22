/*
 * Groups unrelated small pieces: a config callback that stores a Boolean into the forced node
 * visibility flag, a text inclusion check deferring to the contains-all strategy, and two static
 * string helpers.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

import com.alvotia.internal.Km;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

import java.nio.charset.Charset;

public final class o0 implements TextInclusionStrategy, ValueChangeCallback {
    @Override
    public void onValueChanged(Object newConfig, Object oldValue) {
        // The old value is ignored; a new value that is not a Boolean throws ClassCastException.
        DynamicLayoutConfig.forceNodeVisibility = (Boolean) newConfig;
    }

    @Override
    public boolean isIncluded(Rect nodeBounds, Rect pointerTarget) {
        return Companion.getContainsAll().isIncluded(nodeBounds, pointerTarget);
    }

    public static String a(Km cipherKey, byte[] bytes, Charset charset) {
        // bNK is called on the key before the bytes are decoded with the given charset and passed
        // through kotlin.text.w.a0.
        cipherKey.bNK();
        return kotlin.text.w.a0(new String(bytes, charset)).toString();
    }

    /**
     * Appends prefix, then the flag as true or false, then the separator; for example c("x=", ";",
     * true) gives "x=true;".
     */
    public static StringBuilder c(String prefix, String separator, boolean flag) {
        return new StringBuilder(prefix).append(flag).append(separator);
    }
}

/*
 * Two static helpers. One appends a value to a builder and logs the whole text under a tag. The
 * other stores a remembered value in a Composer and then applies a block with another value.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;

import com.android.meituan.multiprocess.TunnelLogger;

import kotlin.jvm.functions.Function2;

public final class c {
    public static void a(StringBuilder str, String value, String tag) {
        str.append(value);
        TunnelLogger.logTagged(tag, str.toString());
    }

    public static void b(Function2 block, int rememberedValue, Composer composer, int applyValue) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(applyValue, block);
    }
}

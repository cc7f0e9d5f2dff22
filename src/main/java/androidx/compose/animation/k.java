/*
 * Helpers for arithmetic, map filling and closing a composed node.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

public final class k {
    public static float a(float f, float f2, float f3, float f4) {
        return (f * f2 + f3) * f4;
    }

    public static HashMap b(int i, String key, HashMap hashMap) {
        hashMap.put(key, Integer.valueOf(i));
        // Puts i into the given map but returns a new empty map, not the one passed in.
        return new HashMap();
    }

    public static void c(Composer composer, int i, Function2 block) {
        // The block runs first, then the node is closed, then the replace group, in that order.
        block.invoke(composer, Integer.valueOf(i));
        composer.endNode();
        composer.endReplaceGroup();
    }
}

/*
 * Static wrapper that passes start, end and text, in that order, to g.a.
 */
package com.alvotia.internal;

public final class TextIndexHelper {
    public static int findIndex(String text, int start, int end) {
        return androidx.compose.foundation.text.modifiers.g.a(start, end, text);
    }
}

package com.meituan.android.recce.views.text;

import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import androidx.annotation.Nullable;

/**
 * Text layout calls of newer Android versions.
 */
public final class TextLayoutCompat {

    private TextLayoutCompat() {
    }

    /**
     * The metrics of text that fits one line in one direction, or null when it does not; the
     * fallback fonts' line spacing counts (Android 13 and later).
     */
    @Nullable
    public static BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }
}

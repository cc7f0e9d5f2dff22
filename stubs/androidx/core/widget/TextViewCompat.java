/*
 * Stands in for androidx.core.widget.TextViewCompat (core, an AAR no registry serves): the
 * TextView calls of the current platform.
 */
package androidx.core.widget;

import android.widget.TextView;

public final class TextViewCompat {
    private TextViewCompat() {
    }

    public static void setAutoSizeTextTypeUniformWithConfiguration(TextView textView, int autoSizeMinTextSize,
            int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize,
                autoSizeStepGranularity, unit);
    }
}

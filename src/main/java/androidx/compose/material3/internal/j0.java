/*
 * Three static helpers: one reads a color component, one builds a month's first date, and one sets
 * an accessibility node's hint text.
 */
package androidx.compose.material3.internal;

import android.graphics.Color;
import android.view.accessibility.AccessibilityNodeInfo;

import java.time.LocalDate;

public final class j0 {
    public static float a(Color color) {
        return color.getComponent(2);
    }

    public static LocalDate d(int year, int month) {
        // LocalDate.of throws DateTimeException for a month outside 1 to 12.
        return LocalDate.of(year, month, 1);
    }

    public static void e(AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setHintText("");
    }
}

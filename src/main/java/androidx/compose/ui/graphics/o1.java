/*
 * Asks the paint for a cursor position near offset within the first contextEnd chars of the text.
 * The text is read left to right, with cursor option 0.
 */
package androidx.compose.ui.graphics;

import android.text.TextPaint;

public final class o1 {
    public static int b(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }
}

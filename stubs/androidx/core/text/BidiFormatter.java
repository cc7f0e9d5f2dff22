/*
 * Stands in for androidx.core.text.BidiFormatter (core, an AAR no registry serves): the platform
 * BidiFormatter.
 */
package androidx.core.text;

import android.text.TextDirectionHeuristic;

public final class BidiFormatter {
    private final android.text.BidiFormatter formatter;

    private BidiFormatter(android.text.BidiFormatter formatter) {
        this.formatter = formatter;
    }

    public static BidiFormatter getInstance() {
        // Builds a new wrapper on each call, whereas the library returns shared default instances.
        return new BidiFormatter(android.text.BidiFormatter.getInstance());
    }

    public static BidiFormatter getInstance(boolean rtlContext) {
        return new BidiFormatter(android.text.BidiFormatter.getInstance(rtlContext));
    }

    public boolean isRtl(String str) {
        return formatter.isRtl(str);
    }

    public String unicodeWrap(String str, TextDirectionHeuristic heuristic) {
        return formatter.unicodeWrap(str, heuristic);
    }
}

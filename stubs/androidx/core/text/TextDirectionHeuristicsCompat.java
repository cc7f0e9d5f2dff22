/*
 * Stands in for androidx.core.text.TextDirectionHeuristicsCompat (core, an AAR no registry
 * serves): the platform heuristics.
 */
package androidx.core.text;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

public final class TextDirectionHeuristicsCompat {
    public static final TextDirectionHeuristic LTR = TextDirectionHeuristics.LTR;
    public static final TextDirectionHeuristic RTL = TextDirectionHeuristics.RTL;

    private TextDirectionHeuristicsCompat() {
    }
}

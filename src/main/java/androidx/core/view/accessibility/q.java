package androidx.core.view.accessibility;

import java.util.stream.Collector;
import java.util.stream.Collectors;

public final class q {
    /**
     * Joins cookie strings back into one header value.
     */
    public static Collector e() {
        return Collectors.joining("; ");
    }
}

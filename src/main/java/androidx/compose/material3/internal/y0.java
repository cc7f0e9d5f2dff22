/*
 * Returns a ZoneId built from the fixed id UTC.
 */
package androidx.compose.material3.internal;

import java.time.ZoneId;

public final class y0 {
    public static ZoneId c() {
        return ZoneId.of("UTC");
    }
}

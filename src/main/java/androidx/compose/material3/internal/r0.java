/*
 * Returns a copy set to day 1 of the same month.
 */
package androidx.compose.material3.internal;

import java.time.ZonedDateTime;

public final class r0 {
    public static ZonedDateTime b(ZonedDateTime zonedDateTime) {
        return zonedDateTime.withDayOfMonth(1);
    }
}

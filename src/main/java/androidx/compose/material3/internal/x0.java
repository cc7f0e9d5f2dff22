/*
 * Looks up the localized pattern for a date style, chronology and locale; the null time style asks
 * for a date-only pattern.
 */
package androidx.compose.material3.internal;

import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

public final class x0 {
    public static String c(FormatStyle formatStyle, Chronology chronology, Locale locale) {
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(formatStyle, null, chronology, locale);
    }
}

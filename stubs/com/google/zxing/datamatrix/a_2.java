// The app's own helpers merged by the minified build under this ZXing name: the card form's
// expiry dates, written MMyy (month, then the year's last two digits): n the current month, u
// whether a text is such a date.
package com.google.zxing.datamatrix;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class a_2 {
    private a_2() {
    }

    /** The current month as MMyy, e.g. "0729" in July 2029. */
    public static String n() {
        return new SimpleDateFormat("MMyy", Locale.US).format(new Date());
    }

    /** Whether the text is four digits whose first two name a month (01 to 12). */
    public static boolean u(String monthYear) {
        return monthYear != null && monthYear.matches("(0[1-9]|1[0-2])[0-9]{2}");
    }
}

/*
 * Supplies the current time either from SntpClock or from the device clock, and formats it as a
 * GMT date string in the form used by HTTP Date headers. Each thread gets its own SimpleDateFormat
 * from a ThreadLocal, since a SimpleDateFormat must not be used by several threads at once.
 */
package com.meituan.android.mss.utils;

import com.meituan.android.time.SntpClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    private static final class GmtFormatHolder extends ThreadLocal {
        private GmtFormatHolder() {
        }

        @Override
        public final Object initialValue() {
            // Locale.US keeps day and month names in English whatever the device locale.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        }
    }

    public static final GmtFormatHolder gmtFormat = new GmtFormatHolder();

    public static long currentTimeMillis(boolean isSntp) {
        return isSntp ? SntpClock.currentTimeMillis() : System.currentTimeMillis();
    }

    public static String formatGmtDate(boolean isSntp) {
        String stringDate;
        ThreadLocal holder = gmtFormat;
        if (isSntp) {
            SimpleDateFormat format = (SimpleDateFormat) holder.get();
            // The time zone is set to GMT on every call before formatting, so the pattern's
            // literal 'GMT' matches the printed time.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            stringDate = format.format(new Date(SntpClock.currentTimeMillis()));
            Logger2.debug("DateUtils", "current sntp date GMT format : " + stringDate);
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format2 = (SimpleDateFormat) holder.get();
            format2.setTimeZone(TimeZone.getTimeZone("GMT"));
            stringDate = format2.format(calendar.getTime());
            Logger2.debug("DateUtils", "current date GMT format : " + stringDate);
        }
        return stringDate;
    }
}

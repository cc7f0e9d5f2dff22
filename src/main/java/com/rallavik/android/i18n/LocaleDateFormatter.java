/*
 * Formats and parses instants for a city by pairing the city's configured time zone with a
 * language tag, using either an explicit ICU pattern or a date style and time style that pick
 * entries from the language's configured pattern list. The style-based entry points feed
 * formatDateTimeForCity, which resolves the language, asks selectDateTimePattern for a pattern and
 * hands off to formatDateWithPattern. Parsing tries the city's default language first, then each
 * supported language of its region. Missing styles, zones or patterns are reported through
 * CommonUtils.reportI18nNotFound and yield an empty string or 0.
 */
package com.rallavik.android.i18n;

import android.text.TextUtils;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.google.zxing.datamatrix.encoder.f;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.rallavik.android.i18n.enums.DateStyleEnum;
import com.rallavik.android.i18n.enums.TimeStyleEnum;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LocaleDateFormatter {
    public static String formatDateTimeByOrdinals(int cityId, int dateStyle, int timeStyle, long timeMillis) {
        return formatDateTimeForCity(cityId, timeMillis, DateStyleEnum.fromValue(dateStyle), TimeStyleEnum.fromValue(timeStyle));
    }

    public static String formatDateTimeByStyles(int cityId, long timeMillis, DateStyleEnum dateStyleEnum, TimeStyleEnum timeStyleEnum) {
        return formatDateTimeForCity(cityId, timeMillis, dateStyleEnum, timeStyleEnum);
    }

    public static String formatDateWithPattern(int cityId, long timeMillis, String pattern, String languageTag) {
        String timeZoneByCityId = I18nConfigUtil.getTimeZoneByCityId(cityId);
        // When f.j holds for the zone id, the lookup is reported and an empty string is returned
        // before any formatter is built.
        if (f.j(timeZoneByCityId)) {
            CommonUtils.reportI18nNotFound("No timeZone");
            return "";
        }
        // Only "ar" goes through MLocale.toULocale, so a customized locale configured for it
        // replaces the plain tag; every other tag is used as given.
        ULocale uLocale = "ar".equals(languageTag) ? MLocale.toULocale(languageTag) : ULocale.forLanguageTag(languageTag);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, uLocale);
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneByCityId);
        // A GregorianCalendar in the city's zone makes the fields come from the Gregorian system
        // whatever calendar the locale would choose; the zone is then set on the formatter too.
        simpleDateFormat.setCalendar(new GregorianCalendar(timeZone));
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    public static String formatDateTimeForCity(int cityId, long timeMillis, DateStyleEnum dateStyleEnum, TimeStyleEnum timeStyleEnum) {
        // With neither a date nor a time part requested there is nothing to format, so this
        // returns before any configuration lookup.
        if (DateStyleEnum.NONE.equals(dateStyleEnum) && TimeStyleEnum.NONE.equals(timeStyleEnum)) {
            return "";
        }
        String languageTag = "";
        // languageTag starts empty, so this branch runs on each call and the city's default tag is
        // used.
        if (TextUtils.isEmpty(languageTag)) {
            languageTag = MLocale.getDefaultLanguageTag(cityId);
        }
        return formatDateWithPattern(cityId, timeMillis, selectDateTimePattern(dateStyleEnum, timeStyleEnum, I18nConfigUtil.getDateTimeConfig(languageTag).getDateTimePatterns()), languageTag);
    }

    public static String formatDateWithPatternForCity(int cityId, long timeMillis, String pattern) {
        return formatDateWithPattern(cityId, timeMillis, pattern, MLocale.getDefaultLanguageTag(cityId));
    }

    /**
     * The list holds time patterns at 0-1, date patterns at 2-6 and the pattern
     * that joins a time and a date at 7.
     */
    public static String selectDateTimePattern(DateStyleEnum dateStyleEnum, TimeStyleEnum timeStyleEnum, List<String> list) {
        String datePattern = "";
        String timePattern;
        // Selection goes by enum ordinal, so reordering the constants of TimeStyleEnum or
        // DateStyleEnum changes which entry is used; unhandled ordinals leave that part empty.
        int ordinal = timeStyleEnum.ordinal();
        if (ordinal == 1) {
            timePattern = list.get(0);
        } else if (ordinal == 2) {
            timePattern = list.get(1);
        } else {
            timePattern = "";
        }
        switch (dateStyleEnum.ordinal()) {
            case 1:
                datePattern = list.get(2);
                break;
            case 2:
                datePattern = list.get(3);
                break;
            case 3:
                datePattern = list.get(4);
                break;
            case 4:
                datePattern = list.get(5);
                break;
            case 5:
                datePattern = list.get(6);
                break;
        }
        // If only one part has a pattern it is returned alone; entry 7 is read only when both
        // exist.
        if (f.j(timePattern)) {
            return datePattern;
        }
        if (f.j(datePattern)) {
            return timePattern;
        }
        // Entry 7 takes the time as {0} and the date as {1}: with time ordinal 1 and date ordinal
        // 3, list.get(0) and list.get(4) are substituted, so "{1} {0}" would give the date
        // pattern, a space, then the time pattern.
        return MessageFormat.format(list.get(7), timePattern, datePattern);
    }

    public static long parseDateTimeByOrdinals(int cityId, int dateStyle, int timeStyle, String text) {
        DateStyleEnum dateStyleEnum = DateStyleEnum.fromValue(dateStyle);
        TimeStyleEnum timeStyleEnum = TimeStyleEnum.fromValue(timeStyle);
        if (DateStyleEnum.NONE.equals(dateStyleEnum) && TimeStyleEnum.NONE.equals(timeStyleEnum)) {
            CommonUtils.reportI18nNotFound("No DateStyleEnum");
            return 0L;
        }
        String timeZoneId = I18nConfigUtil.getTimeZoneByCityId(cityId);
        String defaultLanguageTag = MLocale.getDefaultLanguageTag(cityId);
        // Copied because getSupportLocales may return Collections.emptyList(), which cannot be
        // modified; removing the default and inserting it at index 0 puts it first exactly once,
        // even when the region lists none.
        List<String> supportLocales = new ArrayList<>(MLocale.getSupportLocales(cityId));
        supportLocales.remove(defaultLanguageTag);
        supportLocales.add(0, defaultLanguageTag);
        for (String languageTag : supportLocales) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(selectDateTimePattern(dateStyleEnum, timeStyleEnum, I18nConfigUtil.getDateTimeConfig(languageTag).getDateTimePatterns()), ULocale.forLanguageTag(languageTag));
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                return simpleDateFormat.parse(text).getTime();
            } catch (ParseException e) {
                CommonUtils.reportI18nNotFound("SimpleDateFormat error");
                return 0L;
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    public static long parseDateWithPatternForCity(int cityId, String text, String pattern) {
        if (f.j(pattern)) {
            CommonUtils.reportI18nNotFound("No pattern");
            return 0L;
        }
        String timeZoneByCityId = I18nConfigUtil.getTimeZoneByCityId(cityId);
        if (f.j(timeZoneByCityId)) {
            CommonUtils.reportI18nNotFound("No timeZone");
            return 0L;
        }
        String defaultLanguageTag = MLocale.getDefaultLanguageTag(cityId);
        List<String> supportLocales = new ArrayList<>(MLocale.getSupportLocales(cityId));
        supportLocales.remove(defaultLanguageTag);
        supportLocales.add(0, defaultLanguageTag);
        // Any exception moves on to the next language and the first successful parse wins; e.g.
        // default "en" with supported ["fr", "en"] tries "en", then "fr".
        for (String languageTag : supportLocales) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, ULocale.forLanguageTag(languageTag));
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneByCityId));
                return simpleDateFormat.parse(text).getTime();
            } catch (Exception ignored) {
            }
        }
        CommonUtils.reportI18nNotFound("parseByCityIdWithPatternWithoutLog error");
        return 0L;
    }
}

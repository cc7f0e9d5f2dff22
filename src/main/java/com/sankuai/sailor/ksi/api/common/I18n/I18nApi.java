/*
 * Exposes locale, date-time, currency, number, unit, bidirectional-text, plural and relative-time
 * operations as named KSI API methods that a script side calls with a parameter map. Each method
 * checks its inputs, hands the work to the i18n helper classes or to ICU, and answers through the
 * context's onSuccess or onError. The current MLocale is state shared across methods:
 * updateLocaleIdentifier replaces it, and the number, plural, relative-time and pattern-based date
 * methods read it again on every call. Pattern-based date formatters are kept in the static
 * formatCache, one sub-map per MLocale. Four static helpers are reused across the entry points:
 * city-id parsing, currency-style mapping, digit options and range-to-map conversion.
 */
package com.sankuai.sailor.ksi.api.common.I18n;

import android.text.TextUtils;

import androidx.appcompat.widget.a_2;
import androidx.collection.d;

import com.android.meituan.multiprocess.Logger;
import com.ibm.icu.number.IntegerWidth;
import com.ibm.icu.number.NumberFormatter;
import com.ibm.icu.number.Precision;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DisplayContext;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.PluralRules;
import com.ibm.icu.text.RelativeDateTimeFormatter;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.MeasureUnit;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.api.common.AbstractApi;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.LocaleDateFormatter;
import com.rallavik.android.i18n.MCurrency;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.MMeasure;
import com.rallavik.android.i18n.client.PhoneNumberHelper;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.LanguageModel;
import com.rallavik.android.i18n.enums.DateStyleEnum;
import com.rallavik.android.i18n.enums.FractionModeEnum;
import com.rallavik.android.i18n.enums.TimeStyleEnum;
import com.rallavik.android.i18n.icu.IcuNumberFormatter;
import com.rallavik.android.i18n.model.CurrencyIndexRange;
import com.rallavik.android.i18n.util.I18nConfigUtil;
import com.rallavik.android.i18n.util.RTLUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every public method tagged with KsiApiMethod is an entry point named by its annotation, and all
 * of them share the "ksi.default" scope. On bad input a method calls onError and returns at once,
 * so onSuccess is never reached on that path.
 */
public class I18nApi extends AbstractApi implements IKsiApi {
    /**
     * Formatters for explicit date patterns, cached first by MLocale and then by pattern string.
     * A locale switch therefore reads a separate sub-map rather than reusing formatters built for
     * the old locale. This class only adds entries.
     */
    public static final ConcurrentHashMap<MLocale, ConcurrentHashMap<String, Format>> formatCache = new ConcurrentHashMap<>();

    /**
     * Typed request for allTextLocales; the runtime fills it from the caller's arguments because
     * the class is marked KsiSupport.
     */
    @KsiSupport
    public static final class AllTextLocalesParam {
        /**
         * Region whose supported text locales are listed; when null or empty, allTextLocales uses
         * the app region from the baseline environment instead.
         */
        public String region;
    }

    /**
     * Converts currency index ranges into plain maps that can be sent back to the caller, each
     * with the keys text, currency, money, start and length.
     */
    public static ArrayList<Map<String, Object>> toRangeMaps(List<CurrencyIndexRange> ranges) {
        // A null or empty input yields a new empty list rather than null, so callers can put the
        // result straight into a response.
        if (ranges == null || ranges.isEmpty()) {
            return new ArrayList<Map<String, Object>>();
        }

        ArrayList<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (CurrencyIndexRange range : ranges) {
            // Null elements are dropped instead of becoming empty maps, so the output can be
            // shorter than the input; for example, three ranges with one null give two maps.
            if (range == null) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", range.getText());
            map.put("currency", range.getCurrency());
            map.put("money", range.getMoney());
            map.put("start", range.getStart());
            map.put("length", range.getLength());
            result.add(map);
        }
        return result;
    }

    /**
     * True when there is no context or the context has no Activity; methods that need an Activity
     * for display names or resources check this first.
     */
    public static boolean isContextMissing(KsiApiContext context) {
        return context == null || context.getActivity() == null;
    }

    /**
     * Turns the "cityId" parameter into an int, falling back to the baseline environment's city
     * id, and returns -1 when nothing parseable remains. Callers treat any negative result as "no
     * city".
     */
    public static int parseCityId(HashMap<String, Object> params) {
        boolean isBaselineInit = BaselineState.initialized;
        String fallbackCityId = BaselineState.getEnvironment().getCityId();
        // The value can arrive as a Number, a String or something else, so each kind gets its own
        // branch below.
        Object cityIdParam = params.get("cityId");
        Object defaultCityId;
        // A numeric id is first turned into text so that every branch ends with a String for the
        // single parse step; an Integer 10 becomes "10", but a Double 10.0 becomes "10.0", which
        // the later parse rejects, giving -1.
        if (cityIdParam instanceof Number) {
            defaultCityId = cityIdParam.toString();
        } else if (cityIdParam instanceof String) {
            String tmpCityId = (String) params.get("cityId");
            if (TextUtils.isEmpty(tmpCityId) || "undefined".equals(cityIdParam)) {
                defaultCityId = fallbackCityId;
            } else {
                defaultCityId = tmpCityId;
            }
        } else {
            Logger.logFormat("I18nModule", "cityIdParam={0} type={1}",
                    cityIdParam,
                    cityIdParam == null
                            ? "null"
                            : cityIdParam.getClass().getName()
            );
            defaultCityId = fallbackCityId;
        }
        // Reached when even the fallback is empty; the value is normalised to "" so the parse
        // below fails in a predictable way.
        if (TextUtils.isEmpty((String) defaultCityId)) {
            defaultCityId = "";
            Logger.logFormat("KsiI18nModule", "cityId为空，取定位cityId i18nCityId={0} cityIdParam={1} 定位cityId={2}",
                    fallbackCityId,
                    cityIdParam,
                    defaultCityId
            );
        }
        // Any text that is not a decimal int, such as "", "abc" or "10.0", makes parseInt throw;
        // the exception is logged and -1 is returned instead of being passed on.
        try {
            return Integer.parseInt((String) defaultCityId);
        } catch (Exception ex) {
            Logger.error("KsiI18nModule", ex.getMessage(), ex, "getCityId=" + defaultCityId);
            return -1;
        }
    }

    /**
     * Maps a currencyStyle string onto an ICU unit width for currency output; formatNumber and
     * formatCurrencyNumber both use it.
     */
    public static com.ibm.icu.number.NumberFormatter.UnitWidth toUnitWidth(String currencyStyle) {
        com.ibm.icu.number.NumberFormatter.UnitWidth unitWidth = NumberFormatter.UnitWidth.SHORT;
        // Without a style the width stays SHORT; a non-null style that matches no case falls to
        // the default branch.
        if (currencyStyle == null) {
            return unitWidth;
        }
        switch (currencyStyle) {
            case "code":
                unitWidth = NumberFormatter.UnitWidth.ISO_CODE;
                break;
            case "symbol":
                unitWidth = NumberFormatter.UnitWidth.FORMAL;
                break;
            case "name":
                unitWidth = NumberFormatter.UnitWidth.FULL_NAME;
                break;
            case "narrowSymbol":
                unitWidth = NumberFormatter.UnitWidth.NARROW;
                break;
            // Unknown style names are handled like "symbol" and give FORMAL, so for example "foo"
            // and "symbol" produce the same output.
            default:
                unitWidth = NumberFormatter.UnitWidth.FORMAL;
        }
        return unitWidth;
    }

    /**
     * Reads the optional digit options from params and writes an integer width and a combined
     * fraction/significant precision into the builder. Each present value must be a Number, since
     * the reads are direct casts and a String would throw ClassCastException.
     */
    public static void applyDigitOptions(
            HashMap<String, Object> params,
            IcuNumberFormatter.FormatterBuilder builder
    ) {
        // Absent keys stay null, and the precision step below replaces them with the lower bound 0
        // or the upper bound 999, which leaves that side effectively open.
        Number minIntegerDigits = (Number) params.get("minimumIntegerDigits");
        Number minFractionDigits = (Number) params.get("minimumFractionDigits");
        Number maxFractionDigits = (Number) params.get("maximumFractionDigits");
        Number minSignificantDigits = (Number) params.get("minimumSignificantDigits");
        Number maxSignificantDigits = (Number) params.get("maximumSignificantDigits");

        // Integer padding is set only when asked for; minimumIntegerDigits 3 renders 7 as 007, and
        // leaving the key out keeps the builder's own integer width.
        if (minIntegerDigits != null) {
            builder.setIntegerWidth(IntegerWidth.zeroFillTo(minIntegerDigits.intValue()));
        }

        // 设置精度（先应用小数，再应用有效数字，保持一致性）
        Precision precision = Precision
                .minMaxFraction(
                        minFractionDigits == null ? 0 : minFractionDigits.intValue(),
                        maxFractionDigits == null ? 999 : maxFractionDigits.intValue()
                )
                .withSignificantDigits(
                        minSignificantDigits == null ? 0 : minSignificantDigits.intValue(),
                        maxSignificantDigits == null ? 999 : maxSignificantDigits.intValue(),
                        NumberFormatter.RoundingPriority.STRICT
                );

        // With RoundingPriority.STRICT, ICU keeps both limits and therefore shows the lower
        // precision; for example, maximumFractionDigits 2 with maximumSignificantDigits 3 on
        // 1234.567 gives 1230, not 1234.57.
        builder.setPrecision(precision);
    }


    /**
     * Lists the text locales supported for a region as locale/localizedDisplayName pairs under
     * "result".
     */
    @KsiApiMethod(name = "allTextLocales", request = AllTextLocalesParam.class, response = HashMap.class, scope = "ksi.default")
    public void allTextLocales(AllTextLocalesParam params, KsiApiContext context) {
        ArrayList<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
        String region = params.region;
        // An empty region means the caller wants the app's own region, read from the baseline
        // environment.
        if (TextUtils.isEmpty(region)) {
            boolean isBaselineInit = BaselineState.initialized;
            region = BaselineState.getEnvironment().getAppRegion();
        }
        ArrayList<LanguageModel.LocaleInfo> localeInfoList =
                (ArrayList<LanguageModel.LocaleInfo>) LocaleUtils.getSupportLocaleInfos(context.getActivity(), region);
        // Each LocaleInfo becomes a two-key map; the order of the list is the order LocaleUtils
        // returns.
        for (LanguageModel.LocaleInfo localeInfo : localeInfoList) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("locale", localeInfo.locale);
            map.put("localizedDisplayName", localeInfo.localizedDisplayName);
            resultList.add(map);
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("result", resultList);
        context.onSuccess(result);
    }

    /**
     * Returns under "result" the localized display name of the string obtained from d.a(); an
     * error is raised when no Activity is available.
     */
    @KsiApiMethod(name = "currentLocaleText", response = HashMap.class, scope = "ksi.default")
    public void currentLocaleText(KsiApiContext context) {
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        // The value is used only as the locale argument to getLocalizedDisplayName, which needs
        // the Activity checked above.
        String currLocale = d.a();
        a_2.d("result", LocaleUtils.getLocalizedDisplayName(context.getActivity(), currLocale), context);
    }

    /**
     * Formats a timestamp for a city using numeric date and time style codes that are turned into
     * DateStyleEnum and TimeStyleEnum values; the reply also carries statusCode true.
     */
    @KsiApiMethod(name = "formatCommonDateTimeByCityId", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatCommonDateTimeByCityId(HashMap<String, Object> params, KsiApiContext context) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        if (isContextMissing(context)) {
            Logger.log("I18nModule", "currencyFormat Context is null");
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        // All four keys must be present; note that this method reads "timeStamp" and
        // "dateStyleEnum", not the "timestamp" and "dateStyle" names used by the other date
        // methods.
        if (!params.containsKey("dateStyleEnum") || !params.containsKey("timeStyleEnum")
                || !params.containsKey("timeStamp") || !params.containsKey("cityId")) {
            Logger.log("I18nModule", "input args not enough check again");
            context.onError(
                    "input args not enough check again",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        int dateStyle;
        int timeStyle;
        long timestamp;
        int cityId;
        // A single catch covers all four conversions, so any one failure gives the same "format
        // wrong" error and nothing is formatted.
        try {
            dateStyle = Integer.parseInt(String.valueOf(params.get("dateStyleEnum")));
            timeStyle = Integer.parseInt(String.valueOf(params.get("timeStyleEnum")));
            // The timestamp must already be a Number; a numeric string causes a
            // ClassCastException, which the catch turns into the error reply.
            timestamp = ((Number) params.get("timeStamp")).longValue();
            // The styles and cityId go through String.valueOf, so both an Integer 3 and the string
            // "3" work, but a Double 3.0 gives "3.0" and fails parseInt.
            cityId = Integer.parseInt(String.valueOf(params.get("cityId")));
        } catch (Exception ex) {
            Logger.log("I18nModule", "input date args format wrong");
            context.onError(
                    "input date args format wrong",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        // The style codes are converted by fromValue; what an unknown code maps to is decided by
        // those enums.
        String formatted = LocaleDateFormatter.formatDateTimeForCity(cityId, timestamp,
                DateStyleEnum.fromValue(dateStyle), TimeStyleEnum.fromValue(timeStyle));
        result.put("statusCode", Boolean.TRUE);
        result.put("result", formatted);
        context.onSuccess(result);
    }

    /**
     * Parses a date-time string for a city into a long timestamp, using either numeric styles or
     * an explicit pattern.
     */
    @KsiApiMethod(name = "parseDateTimeByCityId", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void parseDateTimeByCityId(HashMap<String, Object> params, KsiApiContext context) {
        // City resolution falls back to the baseline city; only an unparseable result (negative)
        // stops the parse.
        int cityId = parseCityId(params);
        // Without a usable city the reply is the integer 0, not an error, so callers cannot tell
        // this apart from a parsed value of 0.
        if (cityId < 0) {
            AbstractApi.replyInteger(context, 0);
            return;
        }
        String sourceDateTime = (String) params.get("datetime");
        String pattern = params.get("pattern") != null ? (String) params.get("pattern") : "";
        Object dateStyleOrg = params.get("dateStyle");
        Object timeStyleOrg = params.get("timeStyle");
        long parsedDate;
        // The style-based parse runs only when there is no pattern and both styles are real
        // Numbers; unlike formatDateTimeByCityId, numeric strings are not accepted as styles here.
        if (TextUtils.isEmpty(pattern) && (dateStyleOrg instanceof Number) && (timeStyleOrg instanceof Number)) {
            int dateStyle = ((Number) dateStyleOrg).intValue();
            int timeStyle = ((Number) timeStyleOrg).intValue();
            parsedDate = LocaleDateFormatter.parseDateTimeByOrdinals(cityId, dateStyle, timeStyle, sourceDateTime);
        } else {
            // Everything else uses the pattern route, including the case of an empty pattern when
            // the styles are missing or not Numbers.
            parsedDate = LocaleDateFormatter.parseDateWithPatternForCity(cityId, sourceDateTime, pattern);
        }
        AbstractApi.replyLong(context, parsedDate);
    }

    /**
     * Formats a timestamp for a city, choosing between numeric styles and an explicit pattern; the
     * timestamp may come as a Number or a numeric string.
     */
    @KsiApiMethod(name = "formatDateTimeByCityId", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatDateTimeByCityId(HashMap<String, Object> params, KsiApiContext context) {
        Logger.log("KsiI18nModule", "formatDateTimeByCityId params=" + params);
        if (params == null) {
            context.onError(
                    "params is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        // Unlike parseDateTimeByCityId, an unusable city id here produces an error reply instead
        // of a default value.
        int cityId = parseCityId(params);
        if (cityId < 0) {
            context.onError(
                    "cityId is less than 0",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        long timestamp;
        Object timeorg = params.get("timestamp");
        // Fractional Numbers are truncated by longValue, so 1500.9 is treated as 1500
        // milliseconds.
        if (timeorg instanceof Number) {
            timestamp = ((Number) timeorg).longValue();
        } else if (timeorg instanceof String) {
            timestamp = Long.parseLong((String) timeorg);
        } else {
            Logger.error("I18nModule", "timestamp must be Number or String but got {0}",
                    new IllegalArgumentException(),
                    timeorg == null
                            ? "null"
                            : timeorg.getClass().getName()
            );
            context.onError(
                    "timestamp must be Number or String but got {0}",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        // A missing pattern becomes "", which the choice below reads as "no pattern".
        String pattern = params.get("pattern") != null
                ? (String) params.get("pattern")
                : "";
        int dateStyle = -1;
        int timeStyle = -1;

        Object dateOrg = params.get("dateStyle");
        Object timeOrg = params.get("timeStyle");

        // Styles start at -1 for "not given"; a Number is used directly and a non-empty string is
        // parsed, while an unparseable string is silently ignored and leaves -1.
        if (dateOrg instanceof Number) {
            dateStyle = ((Number) dateOrg).intValue();
        } else if (dateOrg instanceof String && !TextUtils.isEmpty((String) dateOrg)) {
            try {
                dateStyle = Integer.parseInt((String) dateOrg);
            } catch (Exception ignored) {
            }
        }

        // Same handling as dateStyle: for example "2" becomes 2, while "medium" stays -1 because
        // parseInt fails.
        if (timeOrg instanceof Number) {
            timeStyle = ((Number) timeOrg).intValue();
        } else if (timeOrg instanceof String && !TextUtils.isEmpty((String) timeOrg)) {
            try {
                timeStyle = Integer.parseInt((String) timeOrg);
            } catch (Exception ignored) {
            }
        }
        String result;
        // The ordinal route needs no pattern and both styles at 0 or above; if either is missing,
        // the pattern route is used even when the pattern is empty.
        if (TextUtils.isEmpty(pattern) && dateStyle >= 0 && timeStyle >= 0) {
            result = LocaleDateFormatter.formatDateTimeByOrdinals(cityId, dateStyle, timeStyle, timestamp);
        } else {
            result = LocaleDateFormatter.formatDateWithPatternForCity(cityId, timestamp, pattern);
        }
        a_2.d("result", result, context);
    }

    /**
     * Returns the decimal and grouping separators from MCurrency's number locale info.
     */
    @KsiApiMethod(name = "getNumberLocaleInfoConfig", response = HashMap.class, scope = "ksi.default")
    public void getNumberLocaleInfoConfig(KsiApiContext context) {
        I18nConfigUtil.NumberLocaleInfoConfig numberLocaleInfoConfig = MCurrency.getNumberLocaleInfo();
        HashMap<String, Object> result = new HashMap<String, Object>();
        // The separators are turned into strings so the reply holds plain text values; a null
        // separator would throw here.
        result.put("decimalSeparator", numberLocaleInfoConfig.getDecimalSeparator().toString());
        result.put("groupingSeparator", numberLocaleInfoConfig.getGroupingSeparator().toString());
        context.onSuccess(result);
    }

    /**
     * Resolves a currency code from a region and a city id and returns it under "result".
     */
    @KsiApiMethod(name = "getCurrency", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCurrency(HashMap<String, Object> params, KsiApiContext context) {
        String currencyCode = null;
        // Only the presence of the keys is checked; a key that is present but holds null passes
        // this test.
        if (params.isEmpty() || !params.containsKey("region") || !params.containsKey("cityId")) {
            context.onError(
                    "region or cityId is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String region = (String) params.get("region");
        // String.valueOf accepts a numeric or string city id, so 10 and "10" give the same "10"; a
        // null value becomes the text "null".
        String cityId = String.valueOf(params.get("cityId"));
        currencyCode = MCurrency.resolveCurrencyCode(cityId, region);
        a_2.d("result", currencyCode, context);
    }

    /**
     * Returns the app region, the current locale as a language tag and that locale's localized
     * display name.
     */
    @KsiApiMethod(name = "getCurrentLocaleInfo", response = HashMap.class, scope = "ksi.default")
    public void getCurrentLocaleInfo(KsiApiContext context) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }

        boolean isBaselineInit = BaselineState.initialized;
        String appRegion = BaselineState.getEnvironment().getAppRegion();
        // The tag comes from the current MLocale, so after updateLocaleIdentifier this shows the
        // new locale.
        String locale = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        String displayName = LocaleUtils.getLocalizedDisplayName(context.getActivity(), locale);
        result.put("region", appRegion);
        result.put("locale", locale);
        result.put("displayName", displayName);
        context.onSuccess(result);
    }

    /**
     * Formats a timestamp in the current locale from an explicit pattern ("format") or from named
     * date and time styles; the method runs on the UI thread.
     */
    @KsiApiMethod(name = "formatDateTime", onUiThread = true, request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatDateTime(HashMap<String, Object> params, KsiApiContext context) {
        if (params == null) {
            context.onError(
                    "params is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        // The timestamp must be a Number and the style and format values must be Strings; other
        // types cause a ClassCastException here.
        Number timestampObj = (Number) params.get("timestamp");
        String dateStyleStr = (String) params.get("dateStyle");
        String timeStyleStr = (String) params.get("timeStyle");
        String pattern = (String) params.get("format");

        if (timestampObj == null) {
            context.onError(
                    "timestamp is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        int dateStyle = -1;
        int timeStyle = -1;

        // A given style name is mapped to an ICU DateFormat constant; a null name leaves -1,
        // meaning that part is left out.
        if (dateStyleStr != null) {
            switch (dateStyleStr) {
                case "full":
                    dateStyle = DateFormat.FULL;
                    break;
                case "long":
                    dateStyle = DateFormat.LONG;
                    break;
                case "medium":
                    dateStyle = DateFormat.MEDIUM;
                    break;
                case "short":
                // Any unrecognised name falls through to SHORT, so "tiny" and "short" give the
                // same output.
                default:
                    dateStyle = DateFormat.SHORT;
                    break;
            }
        }

        if (timeStyleStr != null) {
            switch (timeStyleStr) {
                case "full":
                    timeStyle = DateFormat.FULL;
                    break;
                case "long":
                    timeStyle = DateFormat.LONG;
                    break;
                case "medium":
                    timeStyle = DateFormat.MEDIUM;
                    break;
                case "short":
                default:
                    timeStyle = DateFormat.SHORT;
                    break;
            }
        }

        String result;

        // A pattern wins over the styles: when "format" is non-empty, dateStyle and timeStyle are
        // ignored.
        if (!TextUtils.isEmpty(pattern)) {
            Format formatter;
            MLocale locale = MLocale.getCurrentLocale();
            ConcurrentHashMap<
                        String,
                        Format
                    > localeCache;
            // The lock makes the get-then-put steps atomic, so two callers on the same locale end
            // up with one sub-map and one formatter per pattern instead of overwriting each
            // other's entries.
            synchronized(formatCache) {
                localeCache = formatCache.get(locale);
                if (localeCache == null) {
                    localeCache = new ConcurrentHashMap<>();
                    formatCache.put(locale, localeCache);
                }
                // Cache entries are always SimpleDateFormat instances created just below, so the
                // cast to DateFormat holds for every value stored here.
                formatter = (DateFormat) localeCache.get(pattern);
                if (formatter == null) {
                    formatter = new SimpleDateFormat(pattern, locale.getLocale());
                    localeCache.put(pattern, formatter);
                }
            }
            // ICU's date format accepts a Number here and reads it as epoch milliseconds.
            result = formatter.format(timestampObj);
        } else if (dateStyle >= 0 && timeStyle >= 0) {
            result = I18nFacade.getDateTimeFormat(dateStyle, timeStyle).format(timestampObj);
        } else if (dateStyle >= 0) {
            result = I18nFacade.getDateFormat(dateStyle).format(timestampObj);
        } else if (timeStyle >= 0) {
            result = I18nFacade.getTimeFormat(timeStyle).format(timestampObj);
        } else {
            result = I18nFacade.getDateTimeFormat(DateFormat.SHORT, DateFormat.SHORT).format(timestampObj);
        }

        a_2.d("result", result, context);
    }

    /**
     * Returns under "result" the display name of the requested locale, localized through the
     * current Activity.
     */
    @KsiApiMethod(name = "localeTextWithLocale", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void localeTextWithLocale(HashMap<String, Object> params, KsiApiContext context) {
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)

            );
            return;
        }
        // The "locale" key must exist; its value is cast to String and passed on without further
        // checks.
        if (params.isEmpty() || !params.containsKey("locale")) {
            context.onError(
                    "locale is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String locale = (String) params.get("locale");
        a_2.d("result", LocaleUtils.getLocalizedDisplayName(context.getActivity(), locale), context);
    }

    /**
     * Lists supported text locales for a required region; it builds the same list as
     * allTextLocales but requires a region and an Activity.
     */
    @KsiApiMethod(name = "getTextLocalesWithRegion", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getTextLocalesWithRegion(HashMap<String, Object> params, KsiApiContext context) {
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        if (params.isEmpty() || !params.containsKey("region")) {
            context.onError(
                    "region is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String region = (String) params.get("region");
        // 根据region获取LocaleInfo信息列表
        ArrayList<LanguageModel.LocaleInfo> info =
                (ArrayList<LanguageModel.LocaleInfo>) LocaleUtils.getSupportLocaleInfos(context.getActivity(), region);

        HashMap<String, Object> result = new HashMap<String, Object>();
        ArrayList<Map<String, String>> textLocales = new ArrayList<Map<String, String>>();
        // Each entry carries the locale code and its localized display name, in the order
        // LocaleUtils returns.
        for (LanguageModel.LocaleInfo localeInfo : info) {
            HashMap<String, String> localeMap = new HashMap<String, String>();
            localeMap.put("locale", localeInfo.locale);
            localeMap.put("localizedDisplayName", localeInfo.localizedDisplayName);
            textLocales.add(localeMap);
        }
        result.put("result", textLocales);
        context.onSuccess(result);
    }

    /**
     * Reports under "result" whether the given text is right-to-left, as decided by RTLUtil.isRtl.
     */
    @KsiApiMethod(name = "isRtlText", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void isRtlText(HashMap<String, Object> params, KsiApiContext context) {
        // Only the key is required; a present null or empty text is passed on to RTLUtil.
        if (params.isEmpty() || !params.containsKey("text")) {
            context.onError(
                    "text is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String text = (String) params.get("text");
        // The boolean is stored as is, so the reply carries true or false rather than a string.
        boolean isRtlText = RTLUtil.isRtl(text);
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("result", isRtlText);
        context.onSuccess(result);
    }

    @KsiApiMethod(name = "getCurrentCurrencySymbol", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCurrentCurrencySymbol(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("currencyCode")) {
            context.onError(
                    "currencyCode is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String currencyCode = (String) params.get("currencyCode");
        String currencySymbol = MCurrency.getCurrencySymbol(currencyCode);
        a_2.d("result", currencySymbol, context);
    }

    /**
     * Wraps the text according to its own direction via RTLUtil.wrapByDirection and returns the
     * wrapped string.
     */
    @KsiApiMethod(name = "unicodeWrap", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void unicodeWrap(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("text")) {
            context.onError(
                    "text is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String text = (String) params.get("text");
        String result = RTLUtil.wrapByDirection(text);
        a_2.d("result", result, context);
    }

    /**
     * Wraps the text as right-to-left via RTLUtil.wrapRtl; the same key check as unicodeWrap
     * applies.
     */
    @KsiApiMethod(name = "unicodeRtl", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void unicodeRtl(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("text")) {
            context.onError(
                    "text is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String text = (String) params.get("text");
        String result = RTLUtil.wrapRtl(text);
        a_2.d("result", result, context);
    }

    /**
     * Wraps the text as left-to-right via RTLUtil.wrapLtr; the same key check as unicodeWrap
     * applies.
     */
    @KsiApiMethod(name = "unicodeLtr", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void unicodeLtr(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("text")) {
            context.onError("text is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String text = (String) params.get("text");
        String result = RTLUtil.wrapLtr(text);
        a_2.d("result", result, context);
    }

    /**
     * Switches the app locale to the given language tag and always replies true; it runs on the UI
     * thread and performs no validation of the tag.
     */
    @KsiApiMethod(name = "updateLocaleIdentifier", onUiThread = true, request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void updateLocaleIdentifier(HashMap<String, Object> params, KsiApiContext context) {
        // This value is read before the switch so the log can show the old and the new locale side
        // by side.
        String currentLocale = d.a();
        String locale = (String) params.get("locale");
        // Later calls to MLocale.getCurrentLocale(), including the formatCache lookup, see the new locale
        // after this line.
        MLocale.setLocale(MLocale.fromLanguageTag(locale));
        Logger.logFormat(
                "I18nModule",
                "切换App语言成功, currentLocale: {0}, newLocale: {1}",
                currentLocale,
                locale
        );

        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("result", true);
        context.onSuccess(result);
    }

    /**
     * Finds the currency amount ranges within a text for a city and returns them as maps built by
     * toRangeMaps.
     */
    @KsiApiMethod(name = "getCurrencyAmountRange", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCurrencyAmountRange(HashMap<String, Object> params, KsiApiContext context) {
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        // The first check is for the keys; the second, after the casts, rejects keys that are
        // present but hold empty values.
        if (params.isEmpty() || !params.containsKey("text") || !params.containsKey("cityId")) {
            context.onError(
                    "text or cityId is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }
        String text = (String) params.get("text");
        // Here cityId must be sent as a String; a numeric id throws ClassCastException, unlike
        // getCurrency, which goes through String.valueOf.
        String cityId = (String) params.get("cityId");
        // TextUtils.isEmpty treats null and "" alike, so both give the same error.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(cityId)) {
            context.onError(
                    "text or cityId is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }
        // A null or empty result from MCurrency becomes an empty list, and null ranges are
        // dropped.
        ArrayList<Map<String, Object>> result = toRangeMaps(MCurrency.findCurrencyIndexRanges(text, cityId));
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", result);
        context.onSuccess(resultMap);
    }

    /**
     * Same flow as getCurrencyAmountRange, but it finds currency symbol ranges instead of amount
     * ranges.
     */
    @KsiApiMethod(name = "getCurrencySymbolRange", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCurrencySymbolRange(HashMap<String, Object> params, KsiApiContext context) {
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        if (params.isEmpty() || !params.containsKey("text") || !params.containsKey("cityId")) {
            context.onError(
                    "text or cityId is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }
        String text = (String) params.get("text");
        String cityId = (String) params.get("cityId");

        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(cityId)) {
            context.onError(
                    "text or cityId is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }
        // Shares the same conversion, so the reply has the same five keys per range.
        ArrayList<Map<String, Object>> result = toRangeMaps(MCurrency.findCurrencySymbolRanges(text, cityId));
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", result);
        context.onSuccess(resultMap);
    }

    /**
     * Formats a money amount for a region; the number of decimals is set by an explicit digit
     * count or a fraction mode, and the locale defaults to the current one.
     */
    @KsiApiMethod(name = "currencyFormat", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void currencyFormat(HashMap<String, Object> params, KsiApiContext context) {
        if (isContextMissing(context)) {
            Logger.log("I18nModule", "currencyFormat Context is null");
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        // The outer try turns any unexpected exception from the steps below into an error reply
        // instead of letting it escape the call.
        try {
            if (params.isEmpty()) {
                Logger.log("I18nModule", "currencyFormat Params is null");
                context.onError(
                        "params is empty",
                        KsiErrorCode.ofKind2(29999)
                );
                return;
            }

            String region = (String)params.get("region");
            String locale = (String)params.get("locale");
            Number amount = (Number)params.get("amount");
            Number digits = (Number)params.get("digits");
            Number fractionMode = (Number)params.get("fractionMode");

            // Only region and amount are required; locale, digits and fractionMode are optional.
            if (region == null || amount == null) {
                Logger.logFormat("I18nModule", "currencyFormat Required params is null, region: {0}, amount: {1}", region, amount);
                context.onError(
                        "region or amount is empty",
                        KsiErrorCode.ofKind2(29999)
                );
                return;
            }

            // The amount is turned into a BigDecimal so that later rounding works on exact decimal
            // values.
            BigDecimal amountDecimal;
            try {
                if (amount instanceof BigDecimal) {
                    amountDecimal = (BigDecimal) amount;
                } else {
                    // Going through toString keeps the value's decimal text, so a Double 12.5
                    // becomes exactly 12.5; a Double NaN gives "NaN", which BigDecimal rejects
                    // with NumberFormatException, and that is reported as an error.
                    amountDecimal = new BigDecimal(amount.toString());
                }
            } catch (NumberFormatException | ArithmeticException e) {
                Logger.error("I18nModule", "Failed to convert amount to BigDecimal: {0}", e, amount);
                context.onError(
                        e.getMessage(),
                        KsiErrorCode.ofKind2(57998)
                );
                return;
            }

            // When no locale is given, the current app locale is used as a language tag, so the
            // output follows updateLocaleIdentifier.
            if (locale == null) {
                locale = MLocale.getCurrentLocale().getLocale().toLanguageTag();
            }

            String result;
            // Precedence is digits, then fractionMode, then neither; when digits is present,
            // fractionMode is ignored.
            if (digits != null) {
                try {
                    int digitsValue = digits.intValue();
                    // Negative digit counts are clamped to 0, so digits -2 formats like digits 0.
                    if (digitsValue < 0) {
                        Logger.warnFormat("I18nModule", "Invalid digits value: {0}, using default value 0", digitsValue);
                        digitsValue = 0;
                    }
                    result = MCurrency.formatCurrency(region, amountDecimal, digitsValue, null, locale);
                } catch (ArithmeticException e) {
                    Logger.error("I18nModule", "Invalid digits value: {0}", e, digits);
                    result = MCurrency.formatCurrency(region, amountDecimal, 0, null, locale);
                }
            } else if (fractionMode != null) {
                try {
                    int fractionModeValue = fractionMode.intValue();
                    FractionModeEnum[] modes = FractionModeEnum.values();
                    // Out-of-range indexes fall back to a null mode with 0 digits; with three
                    // constants, for example, 3 and -1 are both treated as "no mode".
                    if (fractionModeValue < 0 || fractionModeValue >= modes.length) {
                        Logger.logFormat("I18nModule", "Invalid fractionMode value: {0}", fractionModeValue);
                        result = MCurrency.formatCurrency(region, amountDecimal, 0, null, locale);
                    } else {
                        // A valid index selects the constant at that position; for example, 1
                        // picks the second declared mode.
                        FractionModeEnum mode = modes[fractionModeValue];
                        result = MCurrency.formatCurrency(region, amountDecimal, 0, mode, locale);
                    }
                } catch (ArithmeticException e) {
                    Logger.error("I18nModule", "Invalid fractionMode value: {0}", e, fractionMode);
                    result = MCurrency.formatCurrency(region, amountDecimal, 0, null, locale);
                }
            } else {
                result = MCurrency.formatCurrency(region, amountDecimal, 0, null, locale);
            }

            HashMap<String, Object> resp = new HashMap<>();
            resp.put("result", result);
            context.onSuccess(resp);
        } catch (Exception e) {
            Logger.error("I18nModule", "Unexpected error in currencyFormat", e);
            context.onError(
                    e.getMessage(),
                    KsiErrorCode.ofKind2(57998)
            );
        }
    }

    /**
     * Returns the currency symbol for a currency code taken from "currency".
     */
    @KsiApiMethod(name = "getCurrencySymbolByCurrency", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCurrencySymbolByCurrency(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("currency")) {
            context.onError(
                    "region is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }
        String currency = (String) params.get("currency");
        String result = MCurrency.getCurrencySymbol(currency);
        a_2.d("result", result, context);
    }

    /**
     * Looks up the currency for a region and returns its ratio and fraction places from
     * MCurrency's currency info config.
     */
    @KsiApiMethod(name = "getCurrencyInfoConfigByRegion", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCurrencyInfoConfigByRegion(HashMap<String, Object> params, KsiApiContext context) {
        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        if (params.isEmpty() || !params.containsKey("region")) {
            context.onError(
                    "region is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String region = (String) params.get("region");
        // This is done in two steps: region to currency code, then currency code to config, so the
        // config always matches the region's currency.
        String currencyCode = MCurrency.getCurrencyCode(region);
        I18nConfigUtil.MCurrencyInfoConfig res = MCurrency.getCurrencyInfoConfig(currencyCode);
        HashMap<String, Object> result = new HashMap<>();
        result.put("ratio", res.getRatio());
        result.put("fractionPlaces", res.getFractionPlaces());
        context.onSuccess(result);
    }

    /**
     * Formats a distance in meters for a region in the requested distance unit, optionally keeping
     * the digits untranslated.
     */
    @KsiApiMethod(name = "formatDistanceByRegion", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatDistanceByRegion(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("region") ||
                !params.containsKey("meters") || !params.containsKey("distanceUnit")) {
            context.onError(
                    "region or meters or distanceUnit is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        String region = (String) params.get("region");
        Number meters = (Number) params.get("meters");
        Number distanceUnit = (Number) params.get("distanceUnit");
        Object numberNotTranslateObj = params.get("numberNotTranslate");
        // numberNotTranslate must be an Integer when present; a Long or Double value throws
        // ClassCastException, and an absent value means 0.
        int numberNotTranslate = numberNotTranslateObj != null ? ((Integer) numberNotTranslateObj).intValue() : 0;
        // meters is truncated by intValue, so 1234.9 meters is formatted as 1234; distanceUnit is
        // converted by DistanceUnit.fromCode.
        String result = MMeasure.formatDistance(region, meters.intValue(),
                MMeasure.DistanceUnit.fromCode(distanceUnit.intValue()), numberNotTranslate);
        a_2.d("result", result, context);
    }

    /**
     * Reports whether the current Activity's layout direction is right-to-left, as judged by
     * AppLocaleHelper.
     */
    @KsiApiMethod(name = "isRTL", response = HashMap.class, scope = "ksi.default")
    public void isRTL(KsiApiContext context) {
        boolean result = AppLocaleHelper.isContextRtl(context.getActivity());
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        context.onSuccess(map);
    }

    /**
     * Returns under "result" the list that LogUtils2.getI18nList gives for the "area" value.
     */
    @KsiApiMethod(name = "getRegionsByArea", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getRegionsByArea(HashMap<String, Object> params, KsiApiContext context) {
        // The value is read before the context check, but it is only used after both checks pass.
        String adCode = (String) params.get("area");

        if (isContextMissing(context)) {
            context.onError(
                    "Activity is empty",
                    KsiErrorCode.ofKind1(58999)
            );
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            context.onError(
                    "area is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        List<?> result = LogUtils2.getI18nList(adCode);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        context.onSuccess(map);
    }

    /**
     * Formats a number in the current locale as a plain decimal, currency, unit or percent value,
     * with a rounding mode and digit options chosen by the caller.
     */
    @KsiApiMethod(name = "formatNumber", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatNumber(HashMap<String, Object> params, KsiApiContext context) {
        Number number = (Number)params.get("number");
        String style = (String)params.get("style");

        // A new builder is created for each call from the current locale, so no formatter state is
        // carried from one call to the next.
        IcuNumberFormatter.FormatterBuilder builder = new IcuNumberFormatter
                .FormatterBuilder(MLocale.getCurrentLocale());


        // The currency style needs a currency code; a null or unknown code is passed to
        // Currency.getInstance without any check.
        if (TextUtils.equals(style, "currency")) {
            String currencyCode = (String)params.get("currencyCode");
            String currencyStyle = (String)params.get("currencyStyle");
            Boolean accounting = (Boolean)params.get("accounting");

            builder.setUnit(Currency.getInstance(currencyCode));
            builder.setUnitWidth(toUnitWidth(currencyStyle));

            // A Boolean true switches negative amounts to accounting sign display; false or absent
            // keeps the default sign display.
            if (accounting != null && accounting) {
                builder.setSignDisplay(NumberFormatter.SignDisplay.ACCOUNTING);
            }
        } else if (TextUtils.equals(style, "unit")) {
            String unitCode = (String) params.get("unitCode");
            String unitStyle = (String) params.get("unitStyle");

            builder.setUnit(MeasureUnit.forIdentifier(unitCode));
            com.ibm.icu.number.NumberFormatter.UnitWidth unitWidth = NumberFormatter.UnitWidth.SHORT;
            // Only "narrow" and "long" change the width; "short", unknown names and null keep
            // SHORT.
            if (unitStyle != null) {
                switch (unitStyle) {
                    case "narrow":
                        unitWidth = NumberFormatter.UnitWidth.NARROW;
                        break;
                    case "long":
                        unitWidth = NumberFormatter.UnitWidth.FULL_NAME;
                        break;
                    case "short":
                    default:
                }
            }
            builder.setUnitWidth(unitWidth);
        } else if (TextUtils.equals(style, "percent")) {
            builder.setUnit(MeasureUnit.PERCENT);
        }

        // Rounding names are mapped to java.math modes; for -1.7 rounded to 0 decimals, "trunc"
        // (DOWN) gives -1, "floor" gives -2 and "expand" (UP) gives -2.
        String roundingMode = (String)params.get("roundingMode");
        RoundingMode mode;
        // "halfTrunc" is HALF_DOWN, so 2.5 becomes 2; "halfEven" turns 2.5 into 2 and 3.5 into 4;
        // "halfExpand" and unknown names give HALF_UP, so 2.5 becomes 3.
        if (roundingMode != null) {
            switch (roundingMode) {
                case "ceil":
                    mode = RoundingMode.CEILING;
                    break;
                case "floor":
                    mode = RoundingMode.FLOOR;
                    break;
                case "trunc":
                    mode = RoundingMode.DOWN;
                    break;
                case "expand":
                    mode = RoundingMode.UP;
                    break;
                case "halfTrunc":
                    mode = RoundingMode.HALF_DOWN;
                    break;
                case "halfEven":
                    mode = RoundingMode.HALF_EVEN;
                    break;
                case "halfExpand":
                default:
                    mode = RoundingMode.HALF_UP;
            }
        } else {
            mode = RoundingMode.HALF_UP;
        }
        builder.setRoundingMode(mode);

        // The digit options decide where the rounding mode applies; with none given, the precision
        // limits stay at 0 and 999.
        applyDigitOptions(params, builder);

        String result = builder.build().format(number);
        a_2.d("result", result, context);
    }


    /**
     * Formats a number as currency; number, currencyCode and currencyStyle are all required, and
     * accounting is optional.
     */
    @KsiApiMethod(name = "formatCurrencyNumber", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatCurrencyNumber(HashMap<String, Object> params, KsiApiContext context) {
        // Only the keys are checked; the values are cast and used without null checks.
        if (params.isEmpty() || !params.containsKey("number") ||
                !params.containsKey("currencyCode") || !params.containsKey("currencyStyle")) {
            context.onError(
                    "number or currencyCode or currencyStyle is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        Number number = (Number)params.get("number");
        String currencyCode = (String)params.get("currencyCode");
        String currencyStyle = (String)params.get("currencyStyle");
        Boolean accounting = (Boolean)params.get("accounting");

        // As in formatNumber, the builder uses the current locale, so the currency code picks the
        // currency but the locale picks the separators.
        IcuNumberFormatter.FormatterBuilder builder = new IcuNumberFormatter
                .FormatterBuilder(MLocale.getCurrentLocale());


        // currencyStyle goes through the same mapping as formatNumber, so unknown names give
        // FORMAL.
        builder.setUnit(Currency.getInstance(currencyCode));
        builder.setUnitWidth(toUnitWidth(currencyStyle));

        if (accounting != null && accounting) {
            builder.setSignDisplay(NumberFormatter.SignDisplay.ACCOUNTING);
        }

        applyDigitOptions(params, builder);

        String result = builder.build().format(number);
        a_2.d("result", result, context);
    }

    /**
     * Formats a number with a measure unit given by its ICU identifier; number, unitCode and
     * unitStyle are all required.
     */
    @KsiApiMethod(name = "formatUnitNumber", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatUnitNumber(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("number") ||
                !params.containsKey("unitCode") || !params.containsKey("unitStyle")) {
            context.onError(
                    "number or unitCode or unitStyle is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        Number number = (Number)params.get("number");
        String unitCode = (String)params.get("unitCode");
        String unitStyle = (String)params.get("unitStyle");
        IcuNumberFormatter.FormatterBuilder builder = new IcuNumberFormatter
                .FormatterBuilder(MLocale.getCurrentLocale());

        // Digit options are applied here before the unit is set; each of the two setter calls
        // writes its own setting on the builder.
        applyDigitOptions(params, builder);

        com.ibm.icu.number.NumberFormatter.UnitWidth unitWidth = NumberFormatter.UnitWidth.SHORT;
        // unitStyle uses the same mapping as the unit branch of formatNumber, with SHORT for
        // "short" and unknown names.
        if (unitStyle != null) {
            switch (unitStyle) {
                case "narrow":
                    unitWidth = NumberFormatter.UnitWidth.NARROW;
                    break;
                case "long":
                    unitWidth = NumberFormatter.UnitWidth.FULL_NAME;
                    break;
                case "short":
                default:
            }
        }

        builder.setUnitWidth(unitWidth);
        builder.setUnit(MeasureUnit.forIdentifier(unitCode));

        String result = builder.build()
                .format(number);
        a_2.d("result", result, context);
    }

    /**
     * Formats a number with ICU's percent unit in the current locale.
     */
    @KsiApiMethod(name = "formatPercentNumber", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatPercentNumber(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("number")) {
            context.onError(
                    "number is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        Number number = (Number)params.get("number");
        IcuNumberFormatter.FormatterBuilder builder = new IcuNumberFormatter
                .FormatterBuilder(MLocale.getCurrentLocale());

        // Only digit options apply; the rounding mode stays at the builder's default because none
        // is set.
        applyDigitOptions(params, builder);

        builder.setUnit(MeasureUnit.PERCENT);

        String result = builder
                .build()
                .format(number);

        a_2.d("result", result, context);
    }

    /**
     * Formats a plain decimal in the current locale with a required rounding mode and optional
     * digit options.
     */
    @KsiApiMethod(name = "formatDecimalNumber", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void formatDecimalNumber(HashMap<String, Object> params, KsiApiContext context) {
        if (params.isEmpty() || !params.containsKey("number") ||
                !params.containsKey("roundingMode")) {
            context.onError(
                    "number or roundingMode is empty",
                    KsiErrorCode.ofKind2(29999)
            );
            return;
        }

        Number number = (Number)params.get("number");
        String roundingMode = (String)params.get("roundingMode");
        // HALF_UP is set beforehand so the fall-through cases below can leave mode unchanged.
        RoundingMode mode = RoundingMode.HALF_UP;

        if (roundingMode != null) {
            switch (roundingMode) {
                case "ceil":
                    mode = RoundingMode.CEILING;
                    break;
                case "floor":
                    mode = RoundingMode.FLOOR;
                    break;
                case "trunc":
                    mode = RoundingMode.DOWN;
                    break;
                case "expand":
                    mode = RoundingMode.UP;
                    break;
                case "halfTrunc":
                    mode = RoundingMode.HALF_DOWN;
                    break;
                case "halfEven":
                    mode = RoundingMode.HALF_EVEN;
                    break;
                // "halfExpand", unknown names and a present null value keep HALF_UP.
                case "halfExpand":
                default:
            }
        }
        IcuNumberFormatter.FormatterBuilder builder = new IcuNumberFormatter
                .FormatterBuilder(MLocale.getCurrentLocale());

        builder.setRoundingMode(mode);

        applyDigitOptions(params, builder);

        String result = builder.build()
                .format(number);

        a_2.d("result", result, context);
    }

    /**
     * Returns the country calling code for a region as an int under "result".
     */
    @KsiApiMethod(name = "getCountryCallingCodeByRegion", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getCountryCallingCodeByRegion(HashMap<String, Object> params, KsiApiContext context) {

        String region = (String) params.get("region");
        // An empty or missing region skips the lookup and returns -99.
        int code = TextUtils.isEmpty(region)
                ? -99
                : PhoneNumberHelper.getCountryCodeForRegion(region);

        HashMap<String, Object> result = new HashMap<>();
        result.put("result", code);
        context.onSuccess(result);
    }

    /**
     * Returns the CLDR plural category of a number in the current locale, either cardinal or
     * ordinal.
     */
    @KsiApiMethod(name = "getPluralRulesOfNumber", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getPluralRulesOfNumber(HashMap<String, Object> params, KsiApiContext context) {

        Number number = (Number) params.get("number");
        Object pluralType = params.get("type");
        // Only the exact string "cardinal" selects CARDINAL; any other value, null included,
        // selects ORDINAL.
        PluralRules.PluralType pluraType = Objects.equals(pluralType, "cardinal")
                ? PluralRules.PluralType.CARDINAL
                : PluralRules.PluralType.ORDINAL;
        // In English, for example, 2 is "other" as a cardinal but "two" as an ordinal; the number
        // is passed as a double.
        String plural = PluralRules.forLocale(MLocale.getCurrentLocale().getLocale(), pluraType)
                .select(number.doubleValue());

        a_2.d("result", plural, context);
    }

    /**
     * Formats a relative time such as "in 3 days" or "yesterday" in the current locale from a
     * number and a unit name.
     */
    @KsiApiMethod(name = "relativeDateTimeFormat", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void relativeDateTimeFormat(HashMap<String, Object> params, KsiApiContext context) {
        Number number = (Number)params.get("number");
        MLocale locale = MLocale.getCurrentLocale();

        String styleStr = (String) params.get("style");
        // The style name is upper-cased to a Style constant such as "long" to LONG; a name that
        // matches no constant makes valueOf throw IllegalArgumentException, and a missing style
        // means SHORT.
        RelativeDateTimeFormatter dateFormatter = RelativeDateTimeFormatter
                .getInstance(
                        locale.getLocale(),
                        NumberFormat.getInstance(locale.getLocale()),
                        styleStr != null
                                ? RelativeDateTimeFormatter.Style.valueOf(styleStr.toUpperCase())
                                : RelativeDateTimeFormatter.Style.SHORT,
                        DisplayContext.CAPITALIZATION_NONE
                );
        String result;
        // With numeric set to "auto" the signed value goes to the RelativeDateTimeUnit form, so in
        // English -1 with unit "day" can come out as "yesterday".
        if ("auto".equals((String)params.get("numeric"))) {
            result = dateFormatter.format(number.doubleValue(),
                    RelativeDateTimeFormatter.RelativeDateTimeUnit.valueOf(((String) params.get("unit")).toUpperCase()));
        } else {
            // Otherwise the magnitude is written as a number with a direction: -3 with "day"
            // becomes format(3, LAST, DAYS). The unit name gets an "S" appended to match
            // RelativeUnit names, and 0 counts as LAST.
            result = dateFormatter.format(Math.abs(number.doubleValue()),
                    number.doubleValue() > 0
                            ? RelativeDateTimeFormatter.Direction.NEXT
                            : RelativeDateTimeFormatter.Direction.LAST,
                    RelativeDateTimeFormatter.RelativeUnit.valueOf(((String) params.get("unit")).toUpperCase() + "S"));
        }

        a_2.d("result", result, context);
    }
}

/*
 * Lets JavaScript callers reach locale, date and time, number, currency, plural,
 * bidirectional-text and phone-number helpers, turning MachMap or string arguments into calls on
 * the i18n library and ICU and turning the results back into strings, numbers, MachMap or
 * MachArray values. Number formatting follows one path: a FormatterBuilder is created for the
 * current MLocale, then unit and width come from style names through getCurrencyStyle or
 * getUnitStyle, rounding comes from getRoundingMode, and setFormatBuilderParams folds the digit
 * limits into one Precision before build and format. City-scoped methods resolve their city
 * through getCityId and return an empty or zero value when it yields -1. A static cache keyed
 * first by locale, then by pattern, holds DateFormat objects for all instances. Remote phone
 * methods return at once and answer later through subscribed callback objects.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.ibm.icu.number.IntegerWidth;
import com.ibm.icu.number.NumberFormatter;
import com.ibm.icu.number.Precision;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DisplayContext;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.PluralRules;
import com.ibm.icu.text.RelativeDateTimeFormatter;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.MeasureUnit;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.LocaleDateFormatter;
import com.rallavik.android.i18n.MCurrency;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.MMeasure;
import com.rallavik.android.i18n.client.PhoneNumberHelper;
import com.rallavik.android.i18n.client.RemotePhoneClient;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges the i18n formatting, locale, currency, RTL and phone helpers to DaltaVo JS. Each
 * JSMethod is exposed under its methodName. Most methods return an empty value rather than
 * throwing when the context is missing.
 */
@SupportJSThread
public class DaltaVoI18nModule extends MPModule {
    /**
     * Tag passed to every TunnelLogger call in this module.
     */
    private static final String TAG = "MachProI18nModule";

    /**
     * Looked up once, when the class is initialised, from the shared service registry, with the
     * empty nested ServiceMediator type as the lookup key.
     */
    private static ServiceMediator mediator = ServiceRegistryHolder.getInstance().getService(ServiceMediator.class);

    /**
     * Two-level cache: the outer key is the MLocale current at lookup time and the inner key is
     * the pattern string. It is static, so all module instances share it, and nothing here removes
     * entries, so it grows by one DateFormat per distinct locale and pattern pair.
     */
    private static final Map<MLocale, ConcurrentHashMap<String, DateFormat>> formatObjCache = new ConcurrentHashMap<>();

    /**
     * The context given here is what getMachContext() later returns to checkContextNull.
     */
    public DaltaVoI18nModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Maps each range to a MachMap with the keys text, currency, money, start and length. A null
     * or empty list gives an empty array, and null elements are skipped, so a list holding one
     * range and one null yields an array of one map.
     */
    private MachArray buildCurrencySymbolRanges(List<CurrencyIndexRange> ranges) {
        if (ranges == null || ranges.isEmpty()) {
            return new MachArray();
        } else {
            MachArray result = new MachArray();
            for (CurrencyIndexRange range : ranges) {
                if (range == null) {
                    continue;
                }
                MachMap rangeMap = new MachMap();
                rangeMap.put("text", range.getText());
                rangeMap.put("currency", range.getCurrency());
                rangeMap.put("money", range.getMoney());
                rangeMap.put("start", range.getStart());
                rangeMap.put("length", range.getLength());
                result.add(rangeMap);
            }
            return result;
        }
    }

    /**
     * True when either the module context or the Android Context inside it is absent. Methods that
     * need Android resources check this first and return an empty value instead of failing.
     */
    private boolean checkContextNull() {
        return this.getMachContext() == null || this.getMachContext().getContext() == null;
    }

    /**
     * Returns an empty array both when the context is missing and when the region is null or
     * empty. Otherwise it logs the region and turns every supported LocaleInfo for that region
     * into a map with locale and localizedDisplayName.
     */
    private MachArray getAllTextLocales(String region) {
        MachArray array = new MachArray();
        if (checkContextNull() || TextUtils.isEmpty(region)) {
            return array;
        }
        TunnelLogger.logFormattedTagged(TAG, "获取当前区域支持的所有语言, region: {0}", region);
        ArrayList<LanguageModel.LocaleInfo> localeInfoList = (ArrayList<LanguageModel.LocaleInfo>) LocaleUtils.getSupportLocaleInfos(getMachContext().getContext(), region);
        for (LanguageModel.LocaleInfo info : localeInfoList) {
            MachMap map = new MachMap();
            map.put("locale", info.locale);
            map.put("localizedDisplayName", info.localizedDisplayName);
            array.add(map);
        }
        return array;
    }

    /**
     * Resolves the city as an int from params.cityId, falling back to the environment's city id. A
     * Number is used through its text form, so an Integer 310 becomes "310" and then 310. An empty
     * string or the text undefined falls back to the environment city, and so do null and any
     * other type, after logging. Any text that does not parse, for example "abc", gives -1.
     * Callers treat a negative result as unresolved.
     */
    private int getCityId(MachMap params) {
        String i18nCityId = BaselineState.getEnvironment().getCityId(); // 获取 i18n 默认城市
        String cityIdParam;
        Object cityId = params.get("cityId");
        if (cityId instanceof Number) {
            cityIdParam = cityId.toString();
        } else if (cityId instanceof String) {
            cityIdParam = ((String) params.get("cityId"));
            // cityId and cityIdParam are the same String here, so comparing the raw object against
            // undefined is equivalent.
            if (TextUtils.isEmpty(cityIdParam) || "undefined".equals(cityId)) {
                cityIdParam = i18nCityId;
            }
        } else {
            TunnelLogger.logFormattedTagged(TAG, "cityIdParam={0} type={1}", cityId, (cityId == null)?"null":cityId.getClass().getName());
            cityIdParam = i18nCityId;
        }
        // When even the fallback is empty, the value stays empty, so the parse below fails and the
        // method returns -1.
        if (TextUtils.isEmpty(cityIdParam)) {
            cityIdParam = "";
            TunnelLogger.logFormattedTagged(TAG, "cityId为空，取定位cityId i18nCityId={0} cityIdParam={1} 定位cityId={2}", i18nCityId, cityId, cityIdParam);
        }
        try {
            return Integer.parseInt(cityIdParam);
        } catch (Exception ex) {
            TunnelLogger.logFormattedThrowable(TAG, ex.getMessage(), ex, "getCityId=" + cityIdParam);
            return -1;
        }
    }

    /**
     * A null style gives SHORT. Any non-null name other than narrowSymbol, code or name gives
     * FORMAL, the same as symbol. So passing no style and passing an unknown style produce
     * different widths.
     */
    private NumberFormatter.UnitWidth getCurrencyStyle(String styleParam) {
        NumberFormatter.UnitWidth style = NumberFormatter.UnitWidth.SHORT;
        if (styleParam != null) {
            switch (styleParam) {
                case "narrowSymbol":
                    style = NumberFormatter.UnitWidth.NARROW;
                    break;
                case "code":
                    style = NumberFormatter.UnitWidth.ISO_CODE;
                    break;
                case "name":
                    style = NumberFormatter.UnitWidth.FULL_NAME;
                    break;
                case "symbol":
                    style = NumberFormatter.UnitWidth.FORMAL;
                    break;
                default:
                    style = NumberFormatter.UnitWidth.FORMAL;
                    break;
            }
        }
        return style;
    }

    /**
     * Reads the current locale on every call, so after the locale changes, lookups go to a
     * different inner map instead of reusing formats built for the old locale. Holding the outer
     * map's lock across the get-then-put on both levels ensures that only one DateFormat is
     * created and stored per locale and pattern, even when several threads ask at once.
     */
    public static DateFormat getI18nDateFormatWithCache(@NonNull String pattern) {
        MLocale mLocale = MLocale.getCurrentLocale();
        synchronized (formatObjCache) {
            ConcurrentHashMap<String, DateFormat> localeFormatMap = formatObjCache.get(mLocale);
            if (localeFormatMap == null) {
                localeFormatMap = new ConcurrentHashMap<>();
                formatObjCache.put(mLocale, localeFormatMap);
            }
            DateFormat dateFormat = localeFormatMap.get(pattern);
            if (dateFormat == null) {
                dateFormat = I18nFacade.getSkeletonDateFormat(pattern, mLocale);
                localeFormatMap.put(pattern, dateFormat);
            }
            return dateFormat;
        }
    }

    /**
     * long maps to FULL_NAME and narrow maps to NARROW. null, short and every other value keep
     * SHORT.
     */
    private NumberFormatter.UnitWidth getUnitStyle(String styleParam) {
        NumberFormatter.UnitWidth style = NumberFormatter.UnitWidth.SHORT;
        if (styleParam != null) {
            switch (styleParam) {
                case "long":
                    style = NumberFormatter.UnitWidth.FULL_NAME;
                    break;
                case "narrow":
                    style = NumberFormatter.UnitWidth.NARROW;
                    break;
                default:
                    break;
            }
        }
        return style;
    }

    /**
     * Reads five optional digit limits, each of which must be a Number if present. Missing
     * fraction limits default to 0 and 999, and missing significant-digit limits also default to 0
     * and 999, so an absent side leaves the number unconstrained in practice. The two limits are
     * then combined with STRICT priority, which keeps whichever limit rounds more: 12.345 with
     * maximumFractionDigits 2 and maximumSignificantDigits 3 gives 12.3. The precision is set
     * last, replacing any precision the builder already had, such as a currency's default decimal
     * places.
     */
    private void setFormatBuilderParams(MachMap params, IcuNumberFormatter.FormatterBuilder builder) {
        Number minimumIntegerDigits = (Number) params.get("minimumIntegerDigits");
        Number minimumFractionDigits = (Number) params.get("minimumFractionDigits");
        Number maximumFractionDigits = (Number) params.get("maximumFractionDigits");
        Number minimumSignificantDigits = (Number) params.get("minimumSignificantDigits");
        Number maximumSignificantDigits = (Number) params.get("maximumSignificantDigits");

        if (minimumIntegerDigits != null) {
            int digit = minimumIntegerDigits.intValue();
            // zeroFillTo pads on the left, so 7 with minimumIntegerDigits 3 prints as 007.
            builder.setIntegerWidth(IntegerWidth.zeroFillTo(digit));
        }
        int minFrac = minimumFractionDigits == null ? 0 : minimumFractionDigits.intValue();
        int maxFrac = maximumFractionDigits == null ? 999 : maximumFractionDigits.intValue();
        Precision precision = Precision.minMaxFraction(minFrac, maxFrac);
        int minSig = minimumSignificantDigits != null ? minimumSignificantDigits.intValue() : 0;
        int maxSig = maximumSignificantDigits != null ? maximumSignificantDigits.intValue() : 999;
        // minMaxFraction returns a FractionPrecision, and the cast is what gives access to
        // withSignificantDigits.
        precision = ((com.ibm.icu.number.FractionPrecision) precision).withSignificantDigits(minSig, maxSig, NumberFormatter.RoundingPriority.STRICT);
        builder.setPrecision(precision);
    }

    /**
     * Returns -1 for null, which callers read as "style not requested". full, long and medium map
     * to their DateFormat constants, and every other string, including short and misspellings,
     * maps to SHORT.
     */
    private int styleValue(String dateStyle) {
        if (dateStyle == null) {
            return -1;
        }
        switch (dateStyle) {
            case "full":
                return DateFormat.FULL;
            case "long":
                return DateFormat.LONG;
            case "medium":
                return DateFormat.MEDIUM;
            default:
                return DateFormat.SHORT;
        }
    }

    /**
     * Lists the locales supported in the environment's app region. This is the same lookup the
     * params overload below makes when no region is passed, and it shares that overload's
     * methodName.
     */
    @JSMethod(methodName = "allTextLocales")
    @SupportJSThreadMethod
    public MachArray allTextLocales() {
        MachArray array = new MachArray();
        if (checkContextNull()) {
            return array;
        }
        String region = BaselineState.getEnvironment().getAppRegion();
        ArrayList<LanguageModel.LocaleInfo> localeInfoList = (ArrayList<LanguageModel.LocaleInfo>) LocaleUtils.getSupportLocaleInfos(getMachContext().getContext(), region);
        for (LanguageModel.LocaleInfo info : localeInfoList) {
            MachMap map = new MachMap();
            map.put("locale", info.locale);
            map.put("localizedDisplayName", info.localizedDisplayName);
            array.add(map);
        }
        return array;
    }

    /**
     * The checks run in order: context, params, then the required region and amount. Any failure
     * returns an empty string, and so does any unexpected exception, such as a region that is not
     * a String. If digits is present it takes precedence and fractionMode is ignored; if neither
     * is present, digits is 0 and no mode is used. A missing locale falls back to the language tag
     * of the current MLocale.
     */
    @JSMethod(methodName = "currencyFormat")
    @SupportJSThreadMethod
    public String currencyFormat(MachMap params) {
        if (checkContextNull()) {
            TunnelLogger.logRawTagged(TAG, "currencyFormat Context is null");
            return "";
        }
        try {
            if (params == null) {
                TunnelLogger.logRawTagged(TAG, "currencyFormat Params is null");
                return "";
            }
            String currencyRegion = (String) params.get("region");
            String language = (String) params.get("locale");
            Number amountData = (Number) params.get("amount");
            Number digitsData = (Number) params.get("digits");
            Number fractionModeData = (Number) params.get("fractionMode");
            if (currencyRegion == null || amountData == null) {
                TunnelLogger.logFormattedTagged(TAG, "currencyFormat Required params is null, region: {0}, amount: {1}", currencyRegion, amountData);
                return "";
            }
            BigDecimal amount;
            try {
                if (amountData instanceof BigDecimal) {
                    amount = (BigDecimal) amountData;
                } else {
                    // Going through toString keeps the decimal digits as printed, so a Double 0.1
                    // becomes BigDecimal 0.1 rather than the exact binary value of the double.
                    amount = new BigDecimal(amountData.toString());
                }
            } catch (NumberFormatException | ArithmeticException e) {
                TunnelLogger.logFormattedThrowable(TAG, "Failed to convert amount to BigDecimal: {0}", e, amountData);
                return "";
            }
            if (language == null) {
                language = MLocale.getCurrentLocale().getLocale().toLanguageTag();
            }
            if (digitsData != null) {
                try {
                    int digits = digitsData.intValue();
                    // Negative digit counts are clamped to 0 before formatting, for example -2 is
                    // treated as 0.
                    if (digits < 0) {
                        TunnelLogger.logFormattedWithTag(TAG, "Invalid digits value: {0}, using default value 0", digits);
                        digits = 0;
                    }
                    return MCurrency.formatCurrency(currencyRegion, amount, digits, null, language);
                } catch (ArithmeticException e) {
                    TunnelLogger.logFormattedThrowable(TAG, "Invalid digits value: {0}", e, digitsData);
                    return MCurrency.formatCurrency(currencyRegion, amount, 0, null, language);
                }
            }
            if (fractionModeData != null) {
                try {
                    // fractionMode is an index into FractionModeEnum.values() in declaration
                    // order. An index outside that range is logged and formatted with no mode.
                    int fractionMode = fractionModeData.intValue();
                    FractionModeEnum[] modes = FractionModeEnum.values();
                    if (fractionMode >= 0 && fractionMode < modes.length) {
                        FractionModeEnum mode = modes[fractionMode];
                        return MCurrency.formatCurrency(currencyRegion, amount, 0, mode, language);
                    } else {
                        TunnelLogger.logFormattedTagged(TAG, "Invalid fractionMode value: {0}", fractionMode);
                        return MCurrency.formatCurrency(currencyRegion, amount, 0, null, language);
                    }
                } catch (ArithmeticException e) {
                    TunnelLogger.logFormattedThrowable(TAG, "Invalid fractionMode value: {0}", e, fractionModeData);
                    return MCurrency.formatCurrency(currencyRegion, amount, 0, null, language);
                }
            }
            return MCurrency.formatCurrency(currencyRegion, amount, 0, null, language);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "Unexpected error in currencyFormat", e);
            return "";
        }
    }

    /**
     * Returns an empty string without a context, because the display-name lookup needs an Android
     * Context.
     */
    @JSMethod(methodName = "currentLocaleText")
    @SupportJSThreadMethod
    public String currentLocaleText() {
        if (checkContextNull()) {
            return "";
        }
        String language = androidx.collection.d.a();
        return LocaleUtils.getLocalizedDisplayName(getMachContext().getContext(), language);
    }

    /**
     * Always answers with a map. On failure it holds statusCode false with errorCode -1000 when
     * the context is missing, -1200 when any of dateStyleEnum, timeStyleEnum, timeStamp or cityId
     * is absent, and -1100 when they do not parse. On success it holds statusCode true with the
     * formatted text under result.
     */
    @JSMethod(methodName = "formatCommonDateTimeByCityId")
    @SupportJSThreadMethod
    public MachMap formatCommonDateTimeByCityId(MachMap params) {
        MachMap map = new MachMap();
        if (checkContextNull()) {
            map.put("statusCode", Boolean.FALSE);
            map.put("errorCode", -1000);
            map.put("message", "DaltaVo checkContextNull");
            TunnelLogger.logRawTagged(TAG, "DaltaVo null, checkContextNull");
            return map;
        }
        if (!(params.containsKey("dateStyleEnum")
                && params.containsKey("timeStyleEnum")
                && params.containsKey("timeStamp")
                && params.containsKey("cityId"))) {
            map.put("statusCode", Boolean.FALSE);
            map.put("errorCode", -1200);
            map.put("message", "input args not enough check again");
            TunnelLogger.logRawTagged(TAG, "input args not enough check again");
            return map;
        }
        int cityId;
        long timeStampMs;
        int datePatternFlag;
        int timePatternFlag;
        try {
            // The style flags and cityId are parsed from their text form, so an Integer 2 or the
            // string "2" both work, while a Double 2.0 becomes "2.0" and ends in -1100. timeStamp
            // must already be a Number.
            datePatternFlag = Integer.parseInt(String.valueOf(params.get("dateStyleEnum")));
            timePatternFlag = Integer.parseInt(String.valueOf(params.get("timeStyleEnum")));
            timeStampMs = ((Number) params.get("timeStamp")).longValue();
            cityId = Integer.parseInt(String.valueOf(params.get("cityId")));
        } catch (Exception e) {
            map.put("statusCode", Boolean.FALSE);
            map.put("errorCode", -1100);
            map.put("message", "input date args format wrong");
            TunnelLogger.logRawTagged(TAG, "input date args format wrong");
            return map;
        }
        String reformattedTime = LocaleDateFormatter.formatDateTimeByStyles(cityId, timeStampMs,
                DateStyleEnum.fromValue(datePatternFlag), TimeStyleEnum.fromValue(timePatternFlag));

        map.put("statusCode", Boolean.TRUE);
        map.put("result", reformattedTime);
        return map;
    }

    /**
     * The formatter is built for the current MLocale with the given ISO currency code and width.
     * With accounting set, ICU shows negative amounts in the locale's accounting form, usually in
     * parentheses. Because setFormatBuilderParams sets a precision whose minimum fraction is 0 by
     * default, the currency's usual decimal places are not padded unless minimumFractionDigits is
     * passed.
     */
    @JSMethod(methodName = "formatCurrencyNumber")
    @SupportJSThreadMethod
    public String formatCurrencyNumber(MachMap params) {
        Number number = (Number) params.get("number");
        String currencyCode = (String) params.get("currencyCode");
        String currencyStyle = (String) params.get("currencyStyle");
        IcuNumberFormatter.FormatterBuilder formatterBuilder = new IcuNumberFormatter.FormatterBuilder(MLocale.getCurrentLocale());
        formatterBuilder.setUnit(Currency.getInstance(currencyCode));
        formatterBuilder.setUnitWidth(getCurrencyStyle(currencyStyle));

        Boolean accounting = (Boolean) params.get("accounting");
        if (accounting != null && accounting) {
            formatterBuilder.setSignDisplay(NumberFormatter.SignDisplay.ACCOUNTING);
        }
        setFormatBuilderParams(params, formatterBuilder);
        IcuNumberFormatter formatter = formatterBuilder.build();
        return formatter.format(number);
    }

    /**
     * Picks the first case that applies. A non-empty format pattern goes through the shared cache.
     * Next come both styles together, then the date style alone, then the time style alone, and
     * finally the default time format. The timestamp Number is handed directly to
     * DateFormat.format, which reads it as epoch milliseconds.
     */
    @JSMethod(methodName = "formatDateTime")
    @SupportJSThreadMethod
    public String formatDateTime(MachMap params) {
        Number timestamp = (Number) params.get("timestamp");
        String dateStyle = (String) params.get("dateStyle");
        String timeStyle = (String) params.get("timeStyle");
        String pattern = (String) params.get("format");
        int dateStyleValue = styleValue(dateStyle);
        int timeStyleValue = styleValue(timeStyle);
        if (!TextUtils.isEmpty(pattern)) {
            DateFormat dateFormat = getI18nDateFormatWithCache(pattern);
            return dateFormat.format(timestamp);
        }
        if (dateStyleValue >= 0 && timeStyleValue >= 0) {
            DateFormat dateFormat = I18nFacade.getDateTimeFormat(dateStyleValue, timeStyleValue);
            return dateFormat.format(timestamp);
        }
        if (dateStyleValue >= 0) {
            DateFormat dateFormat = I18nFacade.getDateFormat(dateStyleValue);
            return dateFormat.format(timestamp);
        }
        if (timeStyleValue >= 0) {
            DateFormat dateFormat = I18nFacade.getTimeFormat(timeStyleValue);
            return dateFormat.format(timestamp);
        }
        DateFormat dateFormat = I18nFacade.getDefaultTimeFormat();
        return dateFormat.format(timestamp);
    }

    /**
     * Returns an empty string when the city does not resolve or the timestamp is neither a Number
     * nor a String. A String timestamp must hold a plain long such as "1700000000000". The style
     * ordinals are used only when the pattern is empty and both styles are present, and in that
     * case both styles must be Integers. Every other case formats with the pattern, which may be
     * empty.
     */
    @JSMethod(methodName = "formatDateTimeByCityId")
    @SupportJSThreadMethod
    public String formatDateTimeByCityId(MachMap params) {
        TunnelLogger.logRawTagged(TAG, "formatDateTimeByCityId params="+params);
        int cityId = getCityId(params);
        if (cityId < 0) {
            return "";
        }

        long timestamp;
        Object timeObj = params.get("timestamp");
        if (timeObj instanceof Number) {
            timestamp = ((Number) timeObj).longValue();
        } else if (timeObj instanceof String) {
            timestamp = Long.parseLong((String) timeObj);
        } else {
            TunnelLogger.logFormattedThrowable(TAG, "timestamp must be Number or String but got {0}",
                    new IllegalArgumentException(), timeObj == null ? "null" : timeObj.getClass().getName());
            return "";
        }

        String pattern = "";
        Object patternObj = params.get("pattern");
        if (patternObj != null) {
            pattern = (String)patternObj;
        }

        Object dateStyleObj = params.get("dateStyle");
        Object timeStyleObj = params.get("timeStyle");
        if (TextUtils.isEmpty(pattern) && dateStyleObj != null && timeStyleObj != null) {
            int dateStyle = (Integer)dateStyleObj;
            int timeStyle = (Integer)timeStyleObj;
            return LocaleDateFormatter.formatDateTimeByOrdinals(cityId, dateStyle, timeStyle, timestamp);
        }

        return LocaleDateFormatter.formatDateWithPatternForCity(cityId, timestamp, pattern);
    }

    /**
     * Uses the plain decimal style with no unit. The rounding mode is set before the digit limits,
     * and both feed the same builder.
     */
    @JSMethod(methodName = "formatDecimalNumber")
    @SupportJSThreadMethod
    public String formatDecimalNumber(MachMap params) {
        Number number = (Number) params.get("number");
        RoundingMode roundingMode = getRoundingMode((String) params.get("roundingMode"));
        IcuNumberFormatter.FormatterBuilder formatterBuilder = new IcuNumberFormatter.FormatterBuilder(MLocale.getCurrentLocale());
        formatterBuilder.setRoundingMode(roundingMode);
        setFormatBuilderParams(params, formatterBuilder);
        return formatterBuilder.build().format(number);
    }

    /**
     * Meters is truncated by intValue, so 1234.9 is passed as 1234. distanceUnit is a numeric code
     * resolved by DistanceUnit.fromCode. numberNotTranslate defaults to 0 and, when present, must
     * be an Integer.
     */
    @JSMethod(methodName = "formatDistanceByRegion")
    @SupportJSThreadMethod
    public String formatDistanceByRegion(MachMap params) {
        String region = (String) params.get("region");
        Number meters = (Number) params.get("meters");
        Number distanceUnitNum = (Number) params.get("distanceUnit");
        Object numberNotTranslateObj = params.get("numberNotTranslate");
        int numberNotTranslate = 0;
        if (numberNotTranslateObj != null) {
            numberNotTranslate = (Integer)numberNotTranslateObj;
        }
        return MMeasure.formatDistance(region, meters.intValue(), MMeasure.DistanceUnit.fromCode(distanceUnitNum.intValue()), numberNotTranslate);
    }

    /**
     * The style chooses the unit. currency uses currencyCode, currencyStyle and accounting as
     * formatCurrencyNumber does. unit uses an ICU unit identifier with the unit width. percent
     * uses MeasureUnit.PERCENT, which appends a percent sign without multiplying, so 50 prints as
     * 50%. Any other style, or none, formats a plain number. Rounding and digit limits are then
     * applied to every style.
     */
    @JSMethod(methodName = "formatNumber")
    @SupportJSThreadMethod
    public String formatNumber(MachMap params) {
        Number number = (Number) params.get("number");
        String style = (String) params.get("style");
        IcuNumberFormatter.FormatterBuilder formatterBuilder = new IcuNumberFormatter.FormatterBuilder(MLocale.getCurrentLocale());
        if (TextUtils.equals(style, "currency")) {
            String currencyCode = (String) params.get("currencyCode");
            String currencyStyle = (String) params.get("currencyStyle");
            Boolean accounting = (Boolean) params.get("accounting");
            formatterBuilder.setUnit(Currency.getInstance(currencyCode));
            formatterBuilder.setUnitWidth(getCurrencyStyle(currencyStyle));
            if (accounting != null && accounting) {
                formatterBuilder.setSignDisplay(NumberFormatter.SignDisplay.ACCOUNTING);
            }
        } else if (TextUtils.equals(style, "unit")) {
            String unitCode = (String) params.get("unitCode");
            String unitStyle = (String) params.get("unitStyle");
            formatterBuilder.setUnit(MeasureUnit.forIdentifier(unitCode));
            formatterBuilder.setUnitWidth(getUnitStyle(unitStyle));
        } else if (TextUtils.equals(style, "percent")) {
            formatterBuilder.setUnit(MeasureUnit.PERCENT);
        }
        RoundingMode roundingMode = getRoundingMode((String) params.get("roundingMode"));
        formatterBuilder.setRoundingMode(roundingMode);
        setFormatBuilderParams(params, formatterBuilder);
        IcuNumberFormatter formatter = formatterBuilder.build();
        return formatter.format(number);
    }

    /**
     * MeasureUnit.PERCENT does not scale the value, so the caller passes 12.5 to get 12.5% rather
     * than 0.125.
     */
    @JSMethod(methodName = "formatPercentNumber")
    @SupportJSThreadMethod
    public String formatPercentNumber(MachMap params) {
        Number number = (Number) params.get("number");
        IcuNumberFormatter.FormatterBuilder formatterBuilder = new IcuNumberFormatter.FormatterBuilder(MLocale.getCurrentLocale());
        setFormatBuilderParams(params, formatterBuilder);
        formatterBuilder.setUnit(MeasureUnit.PERCENT);
        return formatterBuilder.build().format(number);
    }

    /**
     * unitCode is an ICU unit identifier, for example kilometer, and unitStyle picks the width
     * through getUnitStyle, defaulting to SHORT.
     */
    @JSMethod(methodName = "formatUnitNumber")
    @SupportJSThreadMethod
    public String formatUnitNumber(MachMap params) {
        Number number = (Number) params.get("number");
        String unitCode = (String) params.get("unitCode");
        String unitStyle = (String) params.get("unitStyle");
        IcuNumberFormatter.FormatterBuilder formatterBuilder = new IcuNumberFormatter.FormatterBuilder(MLocale.getCurrentLocale());
        setFormatBuilderParams(params, formatterBuilder);
        formatterBuilder.setUnitWidth(getUnitStyle(unitStyle));
        formatterBuilder.setUnit(MeasureUnit.forIdentifier(unitCode));
        return formatterBuilder.build().format(number);
    }

    /**
     * Returns -99 as the "no region" answer when the region is null or empty; otherwise the local
     * helper answers synchronously.
     */
    @JSMethod(methodName = "getCountryCallingCodeByRegion")
    @SupportJSThreadMethod
    @Deprecated
    public int getCountryCallingCodeByRegion(String region) {
        if (!TextUtils.isEmpty(region)) {
            return PhoneNumberHelper.getCountryCodeForRegion(region);
        }
        return -99;
    }

    /**
     * Returns immediately. The remote lookup answers later through the success or failure callback
     * object, each built around the JS callback.
     */
    @JSMethod(methodName = "getCountryCallingCodeByRegionRemote")
    @SupportJSThreadMethod
    public void getCountryCallingCodeByRegionRemote(MachMap params, MPJSCallBack callback) {
        String region = (String) params.get("region");
        RemotePhoneClient.getCountryCallingCode(region).subscribe(new CountryCallingCodeSuccessCallback(callback), new CountryCallingCodeFailureCallback(callback));
    }

    /**
     * params.region goes in as the second argument. String.valueOf turns a number 310 into "310"
     * and an absent cityId into the text null.
     */
    @JSMethod(methodName = "getCurrency")
    @SupportJSThreadMethod
    public String getCurrency(MachMap params) {
        String i18nCityId = (String)params.get("region");
        String cityId = String.valueOf(params.get("cityId"));
        return MCurrency.resolveCurrencyCode(cityId, i18nCityId);
    }

    /**
     * cityId must be a String here, not a number. Empty text or an empty cityId gives an empty
     * array, just as a missing context does. Found amount ranges are converted by
     * buildCurrencySymbolRanges.
     */
    @JSMethod(methodName = "getCurrencyAmountRange")
    @SupportJSThreadMethod
    public MachArray getCurrencyAmountRange(MachMap params) {
        if (checkContextNull()) {
            return new MachArray();
        } else {
            String text = (String) params.get("text");
            String cityId = (String) params.get("cityId");
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(cityId)) {
                return new MachArray();
            } else {
                List<CurrencyIndexRange> ranges = MCurrency.findCurrencyIndexRanges(text, cityId);
                return buildCurrencySymbolRanges(ranges);
            }
        }
    }

    /**
     * Resolves the region to a currency code, then to that currency's config, and copies its ratio
     * and fractionPlaces into the map. Either value is a boxed Integer and is stored as returned.
     */
    @JSMethod(methodName = "getCurrencyInfoConfigByRegion")
    @SupportJSThreadMethod
    public MachMap getCurrencyInfoConfigByRegion(String region) {
        String currencyCode = MCurrency.getCurrencyCode(region);
        I18nConfigUtil.MCurrencyInfoConfig currencyConfig = MCurrency.getCurrencyInfoConfig(currencyCode);
        MachMap config = new MachMap();
        Integer ratio = currencyConfig.getRatio();
        config.put("ratio", ratio);
        Integer fractionPlaces = currencyConfig.getFractionPlaces();
        config.put("fractionPlaces", fractionPlaces);
        return config;
    }

    /**
     * Returns an empty string when getCityId cannot resolve a city.
     */
    @JSMethod(methodName = "getCurrencySymbolByCityId")
    @SupportJSThreadMethod
    public String getCurrencySymbolByCityId(MachMap params) {
        int cityId = getCityId(params);
        if (cityId < 0) {
            return "";
        }

        return MCurrency.getCurrencySymbolForNumber(cityId);
    }

    /**
     * currency is expected to be a currency code, which is passed directly to
     * MCurrency.getCurrencySymbol.
     */
    @JSMethod(methodName = "getCurrencySymbolByCurrency")
    @SupportJSThreadMethod
    public String getCurrencySymbolByCurrency(MachMap params) {
        String currencyCode = (String)params.get("currency");
        return MCurrency.getCurrencySymbol(currencyCode);
    }

    /**
     * The region is passed directly to MCurrency.getCurrencySymbolByCountry.
     */
    @JSMethod(methodName = "getCurrencySymbolByRegion")
    @SupportJSThreadMethod
    public String getCurrencySymbolByRegion(MachMap params) {
        String region = (String)params.get("region");
        return MCurrency.getCurrencySymbolByCountry(region);
    }

    /**
     * Has the same guards and output shape as getCurrencyAmountRange but asks MCurrency for symbol
     * ranges instead of amount ranges.
     */
    @JSMethod(methodName = "getCurrencySymbolRange")
    @SupportJSThreadMethod
    public MachArray getCurrencySymbolRange(MachMap params) {
        if (checkContextNull()) {
            return new MachArray();
        } else {
            String text = (String) params.get("text");
            String cityId = (String) params.get("cityId");
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(cityId)) {
                return new MachArray();
            } else {
                List<CurrencyIndexRange> ranges = MCurrency.findCurrencySymbolRanges(text, cityId);
                return buildCurrencySymbolRanges(ranges);
            }
        }
    }

    /**
     * The answer comes from I18nFacade.getCurrencyName for currencyCode.
     */
    @JSMethod(methodName = "getCurrentCurrencySymbol")
    @SupportJSThreadMethod
    public String getCurrentCurrencySymbol(MachMap params) {
        String currency = (String) params.get("currencyCode");
        return I18nFacade.getCurrencyName(currency);
    }

    /**
     * Returns an empty map without a context. Otherwise it fills region from the environment,
     * locale from the current MLocale's language tag, and displayName from that same tag, so the
     * three values describe one state.
     */
    @JSMethod(methodName = "getCurrentLocaleInfo")
    @SupportJSThreadMethod
    public MachMap getCurrentLocaleInfo() {
        MachMap map = new MachMap();
        if (checkContextNull()) {
            return map;
        }
        String region = BaselineState.getEnvironment().getAppRegion();
        String language = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        map.put("region", region);
        map.put("locale", language);
        String currentDisplayText = LocaleUtils.getLocalizedDisplayName(getMachContext().getContext(), language);
        map.put("displayName", currentDisplayText);
        return map;
    }

    /**
     * Both separators are turned into strings so the JS side receives text.
     */
    @JSMethod(methodName = "getNumberLocaleInfoConfig")
    @SupportJSThreadMethod
    public MachMap getNumberLocaleInfoConfig() {
        I18nConfigUtil.NumberLocaleInfoConfig numberLocaleInfo = MCurrency.getNumberLocaleInfo();
        MachMap numberLocaleInfoConfig = new MachMap();
        numberLocaleInfoConfig.put("decimalSeparator", numberLocaleInfo.getDecimalSeparator().toString());
        numberLocaleInfoConfig.put("groupingSeparator", numberLocaleInfo.getGroupingSeparator().toString());
        return numberLocaleInfoConfig;
    }

    /**
     * Only the exact value cardinal selects cardinal rules. Anything else, including a missing
     * type, selects ordinal rules. In English, 2 is two as an ordinal but other as a cardinal.
     */
    @JSMethod(methodName = "getPluralRulesOfNumber")
    @SupportJSThreadMethod
    public String getPluralRulesOfNumber(MachMap params) {
        Number number = (Number) params.get("number");
        PluralRules.PluralType pluralType = Objects.equals(params.get("type"), "cardinal") ?
                PluralRules.PluralType.CARDINAL :
                PluralRules.PluralType.ORDINAL;
        PluralRules pluralRules = PluralRules.forLocale(MLocale.getCurrentLocale().getLocale(), pluralType);
        return pluralRules.select(number.doubleValue());
    }

    /**
     * Unlike most methods here, returns null rather than an empty array when the context is
     * missing or area is empty. Otherwise it copies each region string from LogUtils2.getI18nList
     * into the array.
     */
    @JSMethod(methodName = "getRegionsByArea")
    @SupportJSThreadMethod
    public MachArray getRegionsByArea(String area) {
        if (checkContextNull()) {
            return null;
        }
        if (TextUtils.isEmpty(area)) {
            return null;
        }
        List<String> regionList = LogUtils2.getI18nList(area);
        MachArray array = new MachArray();
        for (String region : regionList) {
            array.add(region);
        }
        return array;
    }

    /**
     * Maps rounding names onto RoundingMode, and null or unknown names give HALF_UP. It carries no
     * JSMethod annotation, so it serves only the formatting methods above. Worked cases: floor
     * takes -1.5 to -2 while trunc takes it to -1. expand moves away from zero, so 1.1 becomes 2.
     * halfTrunc breaks ties toward zero, so 2.5 becomes 2, while halfExpand makes it 3.
     */
    public RoundingMode getRoundingMode(String mode) {
        RoundingMode roundingMode = RoundingMode.HALF_UP;
        if (mode != null) {
            switch (mode) {
                case "ceil":
                    roundingMode = RoundingMode.CEILING;
                    break;
                case "expand":
                    roundingMode = RoundingMode.UP;
                    break;
                case "floor":
                    roundingMode = RoundingMode.FLOOR;
                    break;
                case "halfEven":
                    roundingMode = RoundingMode.HALF_EVEN;
                    break;
                case "halfExpand":
                    roundingMode = RoundingMode.HALF_UP;
                    break;
                case "halfTrunc":
                    roundingMode = RoundingMode.HALF_DOWN;
                    break;
                case "trunc":
                    roundingMode = RoundingMode.DOWN;
                    break;
                default:
                    roundingMode = RoundingMode.HALF_UP;
                    break;
            }
        }
        return roundingMode;
    }

    /**
     * Passes the region to LocaleUtils as given, without the empty-region check and logging that
     * getAllTextLocales adds.
     */
    @JSMethod(methodName = "getTextLocalesWithRegion")
    @SupportJSThreadMethod
    public MachArray getTextLocalesWithRegion(String region) {
        MachArray array = new MachArray();
        if (checkContextNull()) {
            return array;
        }
        ArrayList<LanguageModel.LocaleInfo> languageInfoList = (ArrayList<LanguageModel.LocaleInfo>) LocaleUtils.getSupportLocaleInfos(getMachContext().getContext(), region);
        for (LanguageModel.LocaleInfo info : languageInfoList) {
            MachMap map = new MachMap();
            map.put("locale", info.locale);
            map.put("localizedDisplayName", info.localizedDisplayName);
            array.add(map);
        }
        return array;
    }

    @JSMethod(methodName = "isRTL")
    @SupportJSThreadMethod
    public boolean isRTL() {
        // The answer comes from one of two flags, chosen by an app identity check. Neither branch
        // looks at text, unlike isRtlText.
        if (AppIdentityUtil.isSailorApp()) {
            return MachUtils.getMachEnabled();
        } else {
            return MLocale.isLocaleEnabled(SecurityHelper.getContext());
        }
    }

    @JSMethod(methodName = "isRtlText")
    @SupportJSThreadMethod
    public boolean isRtlText(String text) {
        // Judges the direction of the given text itself rather than of the app locale.
        return RTLUtil.isRtl(text);
    }

    @JSMethod(methodName = "isValidPhone")
    @SupportJSThreadMethod
    @Deprecated
    public boolean isValidPhone(String phone, String region) {
        // Returns false for a null or empty phone or region without consulting the helper.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(region)) {
            return false;
        }
        return PhoneNumberHelper.isValidPhone(phone, region);
    }

    @JSMethod(methodName = "isValidPhoneByCountryCallingCode")
    @SupportJSThreadMethod
    @Deprecated
    public boolean isValidPhoneByCountryCallingCode(String phone, String countryCode) {
        // Returns false for a null or empty phone or countryCode. The code is passed as a string
        // to isValidPhoneSafe.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(countryCode)) {
            return false;
        }
        return PhoneNumberHelper.isValidPhoneSafe(phone, countryCode);
    }

    @JSMethod(methodName = "isValidPhoneByCountryCallingCodeSimpleRemote")
    @SupportJSThreadMethod
    public void isValidPhoneByCountryCallingCodeSimpleRemote(MachMap params, MPJSCallBack callback) {
        // countryCode must arrive as an Integer. The result is delivered asynchronously through
        // the two callback objects.
        String phone = (String) params.get("phone");
        Integer countryCode = (Integer) params.get("countryCode");
        RemotePhoneClient.isValidPhoneSimple(countryCode, phone).subscribe(
                new CountryCallingCodeValidSuccessCallback(callback),
                new CountryCallingCodeValidFailureCallback(callback)
        );
    }

    @JSMethod(methodName = "isValidPhoneByCountryCodeRemote")
    @SupportJSThreadMethod
    public void isValidPhoneByCountryCodeRemote(MachMap params, MPJSCallBack callback) {
        // Follows the same flow as the simple remote check but calls
        // RemotePhoneClient.isValidPhone, with its own success and failure callbacks.
        String phone = (String) params.get("phone");
        Integer countryCode = (Integer) params.get("countryCode");
        RemotePhoneClient.isValidPhone(countryCode, phone).subscribe(
                new CountryCodeValidSuccessCallback(callback),
                new CountryCodeValidFailureCallback(callback)
        );
    }

    @JSMethod(methodName = "length")
    @SupportJSThreadMethod
    public int length(String text) {
        // The JS name length returns RTLUtil's count of significant characters, not
        // String.length().
        return RTLUtil.countSignificantChars(text);
    }

    @JSMethod(methodName = "localeTextWithLocale")
    @SupportJSThreadMethod
    public String localeTextWithLocale(MachMap params) {
        // Returns an empty string without a context. Otherwise it gives the display name of the
        // passed locale tag.
        if (checkContextNull()) {
            return "";
        }
        String locale = (String) params.get("locale");
        return LocaleUtils.getLocalizedDisplayName(getMachContext().getContext(), locale);
    }

    @JSMethod(methodName = "parseDateTimeByCityId")
    @SupportJSThreadMethod
    public long parseDateTimeByCityId(MachMap params) {
        // Returns 0 when the city does not resolve, which is also the value for the epoch instant
        // itself.
        int cityId = getCityId(params);
        if (cityId < 0) {
            return 0;
        }

        String dateTime = (String) params.get("datetime");

        String pattern = "";
        Object patternObj = params.get("pattern");
        if (patternObj != null) {
            pattern = (String)patternObj;
        }

        Object dateStyleObj = params.get("dateStyle");
        Object timeStyleObj = params.get("timeStyle");
        // Uses the same choice as formatDateTimeByCityId: Integer style ordinals only when the
        // pattern is empty and both styles are present, otherwise the possibly empty pattern.
        if (TextUtils.isEmpty(pattern) && dateStyleObj != null && timeStyleObj != null) {
            int dateStyle = (Integer)dateStyleObj;
            int timeStyle = (Integer)timeStyleObj;
            return LocaleDateFormatter.parseDateTimeByOrdinals(cityId, dateStyle, timeStyle, dateTime);
        }

        return LocaleDateFormatter.parseDateWithPatternForCity(cityId, dateTime, pattern);
    }

    /**
     * style is upper-cased into an ICU Style such as LONG, SHORT or NARROW, and defaults to SHORT
     * when absent. Unless numeric is exactly auto, unit gets an S appended and the value always
     * prints as a number: -3 with day gives 3 days ago, and 0 counts as LAST. With auto, ICU may
     * use words instead, such as yesterday for -1 with day.
     */
    @JSMethod(methodName = "relativeDateTimeFormat")
    @SupportJSThreadMethod
    public String relativeDateTimeFormat(MachMap params) {
        Number number = (Number) params.get("number");
        MLocale mLocale = MLocale.getCurrentLocale();
        String styleParam = (String) params.get("style");
        RelativeDateTimeFormatter.Style style;
        style = styleParam != null ? RelativeDateTimeFormatter.Style.valueOf(styleParam.toUpperCase())
                : RelativeDateTimeFormatter.Style.SHORT;
        RelativeDateTimeFormatter dateTimeFormatter = RelativeDateTimeFormatter.getInstance(mLocale.getLocale(),
                NumberFormat.getInstance(mLocale.getLocale()), style, DisplayContext.CAPITALIZATION_NONE);
        String numericParam = (String) params.get("numeric");
        if (!"auto".equals(numericParam)) {
            RelativeDateTimeFormatter.RelativeUnit unit = RelativeDateTimeFormatter.RelativeUnit.valueOf(((String) params.get("unit")).toUpperCase() + "S");
            return dateTimeFormatter.format(Math.abs(number.doubleValue()), number.doubleValue() > 0 ? RelativeDateTimeFormatter.Direction.NEXT : RelativeDateTimeFormatter.Direction.LAST, unit);
        }
        RelativeDateTimeFormatter.RelativeDateTimeUnit unit = RelativeDateTimeFormatter.RelativeDateTimeUnit.valueOf(((String) params.get("unit")).toUpperCase());
        return dateTimeFormatter.format(number.doubleValue(), unit);
    }

    @JSMethod(methodName = "textBidi")
    @SupportJSThreadMethod
    public int textBidi(String text) {
        return RTLUtil.getTextDirection(text);
    }

    @JSMethod(methodName = "unicodeLtr")
    @SupportJSThreadMethod
    public String unicodeLtr(String text) {
        return RTLUtil.wrapLtr(text);
    }

    @JSMethod(methodName = "unicodeRtl")
    @SupportJSThreadMethod
    public String unicodeRtl(String text) {
        return RTLUtil.wrapRtl(text);
    }

    @JSMethod(methodName = "unicodeWrap")
    @SupportJSThreadMethod
    public String unicodeWrap(String text) {
        return RTLUtil.wrapByDirection(text);
    }

    /**
     * The current identifier is read before the switch so the log can show both the old and new
     * values. Setting MLocale changes the current locale, so later calls to
     * getI18nDateFormatWithCache use a different inner cache map. The callback is optional and
     * always receives success true.
     */
    @JSMethod(methodName = "updateLocaleIdentifier")
    @SupportJSThreadMethod
    public void updateLocaleIdentifier(MachMap params, MPJSCallBack callback) {
        String currentLocaleIdentifier = androidx.collection.d.a();
        String newLocaleIdentifier = (String) params.get("locale");
        MLocale.setLocale(MLocale.fromLanguageTag(newLocaleIdentifier));
        TunnelLogger.logFormattedTagged(TAG, "切换App语言成功, currentLocale: {0}, newLocale: {1}", currentLocaleIdentifier, newLocaleIdentifier);
        MachMap map = new MachMap();
        map.put("success", true);
        if (callback != null) {
            callback.invoke(map);
        }
    }

    /**
     * A null params map or a missing region falls back to the environment's app region, like the
     * no-argument overload. A region that is present is handled by getAllTextLocales, so an empty
     * string gives an empty array instead of the app region's list.
     */
    @JSMethod(methodName = "allTextLocales")
    @SupportJSThreadMethod
    public MachArray allTextLocales(MachMap params) {
        MachArray array = new MachArray();
        if (checkContextNull()) {
            return array;
        }
        String region;
        if (params == null || params.get("region") == null) {
            region = BaselineState.getEnvironment().getAppRegion();
            array = new MachArray();
            ArrayList<LanguageModel.LocaleInfo> localeInfoList = (ArrayList<LanguageModel.LocaleInfo>) LocaleUtils.getSupportLocaleInfos(getMachContext().getContext(), region);
            for (LanguageModel.LocaleInfo info : localeInfoList) {
                MachMap map = new MachMap();
                map.put("locale", info.locale);
                map.put("localizedDisplayName", info.localizedDisplayName);
                array.add(map);
            }
            return array;
        } else {
            region = (String) params.get("region");
            return getAllTextLocales(region);
        }
    }

    /**
     * Serves only as the key for the registry lookup that fills mediator.
     */
    public static final class ServiceMediator {

    }
}

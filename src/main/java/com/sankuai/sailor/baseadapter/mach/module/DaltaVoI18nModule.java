/*
 * Exposes internationalisation helpers to a MachPro JS page as @JSMethod entries. It covers locale
 * lookup and switching, ICU-based number, currency, unit, percent, relative-time and plural
 * formatting, phone-number checks, city-based date and time parsing, and text-direction helpers.
 * Each number-formatting entry builds a fresh IcuNumberFormat.Builder from the I18nLocaleManager
 * singleton and sets the unit, width, sign and rounding. It then calls setFormatBuilderParams for
 * digit limits, builds the format and formats the number. Methods that need an Android Context
 * call checkContextNull first and return an empty map, array or string instead. The remote phone
 * methods subscribe to an Rx observable and answer through the JS callback with a success flag.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import com.ibm.icu.number.IntegerWidth;
import com.ibm.icu.number.NumberFormatter;
import com.ibm.icu.number.Precision;
import com.ibm.icu.text.DisplayContext;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.PluralRules;
import com.ibm.icu.text.RelativeDateTimeFormatter;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.MeasureUnit;
import com.meituan.android.internationalBase.utils.LogUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.CityDateTimeUtils;
import com.rallavik.android.i18n.I18nFormatUtils;
import com.rallavik.android.i18n.I18nLocaleManager;
import com.rallavik.android.i18n.MCurrency;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.MMeasure;
import com.rallavik.android.i18n.client.PhoneRemoteUtils;
import com.rallavik.android.i18n.client.PhoneUtils;
import com.rallavik.android.i18n.client.locale.LocaleDisplayUtils;
import com.rallavik.android.i18n.client.model.LanguageModel;
import com.rallavik.android.i18n.icu.IcuNumberFormat;
import com.rallavik.android.i18n.util.RTLUtil;

import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rx.functions.Action1;

/**
 * I18N相关设置
 */
public class DaltaVoI18nModule extends MPModule {

    /**
     * Log tag passed to every LogUtils.log call in this module.
     */
    private static final String TAG = "MachProI18nModule";

    /**
     * The MPContext handed up here is what getMachContext returns later, and it may carry no
     * Android Context.
     */
    public DaltaVoI18nModule(MPContext machContext) {
        super(machContext);
    }

    /**
     * True when either the MPContext or its Android Context is missing, so callers can return
     * empty results before LocaleDisplayUtils needs a Context.
     */
    private boolean checkContextNull() {
        if (null == getMachContext() || null == getMachContext().getContext()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前App语言设置
     *
     * @return MachMap{
     * locale             设置的语言值
     * displayName        当前App展示的语言名称
     * }
     */
    @JSMethod(methodName = "getCurrentLocaleInfo")
    public MachMap getCurrentLocaleInfo() {
        // Returned with no keys when there is no context, so the JS side sees an empty object
        // rather than an error.
        MachMap info = new MachMap();
        if (checkContextNull()) {
            return info;
        }
        // Tag of the app-wide current locale, in BCP 47 form as produced by Locale.toLanguageTag,
        // for example "en-US".
        String locale = I18nLocaleManager.getInstance().getLocale().toLanguageTag();
        info.put("locale", locale);
        info.put("displayName", LocaleDisplayUtils.getDisplayName(getMachContext().getContext(), locale));
        return info;
    }

    /**
     * 获取支持的语言列表
     *
     * @return MachArray
     */
    @JSMethod(methodName = "allTextLocales")
    public MachArray allTextLocales(MachMap params) {
        String region;
        // The region is taken from params only when the key holds a non-null value, and it must be
        // a String because of the cast.
        if (params != null && params.get("region") != null) {
            region = (String) params.get("region");
        } else {
            // Without a region argument, the app's configured region is used.
            region = BaselineState.getEnvironment().getAppRegion();
        }
        return getAllTextLocales(region);
    }

    private MachArray getAllTextLocales(String region) {
        MachArray localInfos = new MachArray();
        // Missing context or an empty or null region gives an empty array, never null.
        if (checkContextNull() || TextUtils.isEmpty(region)) {
            return localInfos;
        }
        LogUtils.log(TAG, "获取当前区域支持的所有语言, region: {0}", region);
        List<LanguageModel.LocaleInfo> list = LocaleDisplayUtils.getLocalesOfRegion(getMachContext().getContext(), region);
        // Each LocaleInfo becomes one {locale, localizedDisplayName} map, kept in the order
        // LocaleDisplayUtils returns.
        for (LanguageModel.LocaleInfo l : list) {
            MachMap info = new MachMap();
            info.put("locale", l.locale);
            info.put("localizedDisplayName", l.localizedDisplayName);
            localInfos.add(info);
        }
        return localInfos;
    }

    /**
     * 获取当前设置的语言的展示名称
     */
    @JSMethod(methodName = "currentLocaleText")
    public String currentLocaleText() {
        // Empty string when no Android Context is attached.
        if (checkContextNull()) {
            return "";
        }
        String locale = I18nLocaleManager.getInstance().getLocale().toLanguageTag();
        return LocaleDisplayUtils.getDisplayName(getMachContext().getContext(), locale);
    }

    /**
     * 获取制定语言的展示名称
     */
    @JSMethod(methodName = "localeTextWithLocale")
    public String localeTextWithLocale(MachMap params) {
        if (checkContextNull()) {
            return "";
        }
        // params must be non-null and "locale" must be a String tag; it is resolved against the
        // app's context.
        String locale = (String) params.get("locale");
        return LocaleDisplayUtils.getDisplayName(getMachContext().getContext(), locale);
    }

    /**
     * 切换App语言
     *
     * @return MachMap {
     * success         成功了吗
     * }
     */
    @JSMethod(methodName = "updateLocaleIdentifier")
    public void updateLocaleIdentifier(MachMap params, MPJSCallBack callback) {
        //获取当前区域id
        String currentLocale = I18nLocaleManager.getInstance().getLocale().toLanguageTag();
        //新的区域id
        String newLocale = (String) params.get("locale");
        //修改生效
        MLocale.setLocale(MLocale.fromLanguageTag(newLocale));
        // currentLocale was read before setLocale, so the log shows the old and new tags side by
        // side.
        LogUtils.log(TAG, "切换App语言成功, currentLocale: {0}, newLocale: {1}", currentLocale, newLocale);

        MachMap res = new MachMap();
        // success is set to true unconditionally, because any failure inside setLocale would
        // surface as an exception before this point.
        res.put("success", true);
        // The callback is optional; without it the switch still takes effect.
        if (callback != null) {
            callback.invoke(res);
        }
    }


    //+++++++++++数字货币相关计算

    /**
     * 货币金额显示
     * <p>
     * 参数：
     * number:         数字
     * currencyCode:   货币代码		“GBP”
     * currencyStyle:  货币名称风格	 symbol code name narrowSymbol
     * accounting:     是否会计记账法	boolean
     * <p>
     * minimumIntegerDigits:     5
     * minimumFractionDigits:    3
     * maximumFractionDigits:    6
     * minimumSignificantDigits: 4
     * maximumSignificantDigits: 16
     */
    @JSMethod(methodName = "formatCurrencyNumber")
    public String formatCurrencyNumber(MachMap params) {
        // "number" must be a java Number and is handed to format unchanged.
        Number number = (Number) params.get("number");

        String currencyCode = (String) params.get("currencyCode");
        String currencyStyle = (String) params.get("currencyStyle");

        IcuNumberFormat.Builder formatBuilder = new IcuNumberFormat.Builder(I18nLocaleManager.getInstance());
        // The ISO 4217 code, such as "GBP", selects the ICU currency used as the builder's unit.
        formatBuilder.unit(Currency.getInstance(currencyCode));
        // getCurrencyStyle gives SHORT for a missing style and FORMAL for "symbol" or any
        // unrecognised value.
        formatBuilder.unitWidth(getCurrencyStyle(currencyStyle));
        //accounting
        Boolean accounting = (Boolean) params.get("accounting");
        // A missing accounting flag counts as false; when it is true, negatives use ICU's
        // accounting sign display, which in many locales means parentheses.
        if (accounting != null && accounting) {
            formatBuilder.sign(NumberFormatter.SignDisplay.ACCOUNTING);
        }

        //设置小数映射
        setFormatBuilderParams(params, formatBuilder);

        // Digit limits are applied just before build, so they act together with the currency
        // settings above.
        IcuNumberFormat format = formatBuilder.build();
        return format.format(number);
    }

    /**
     * 相对时间格式化
     * <p>
     * 参数：
     * unit          时间单位
     * number          与单位结合
     * <p>
     * */

    @JSMethod(methodName = "relativeDateTimeFormat")
    public String relativeDateTimeFormat(MachMap params) {
        // Required: a null number fails at doubleValue below.
        Number number = (Number) params.get("number");

        I18nLocaleManager localInfo = I18nLocaleManager.getInstance();
        // "style" is upper-cased into a Style constant such as LONG, SHORT or NARROW, and defaults
        // to SHORT; an unknown name makes valueOf throw IllegalArgumentException.
        RelativeDateTimeFormatter formatter = RelativeDateTimeFormatter.getInstance(
                localInfo.getLocale(),
                NumberFormat.getInstance(localInfo.getLocale()),
                params.get("style") != null ? RelativeDateTimeFormatter.Style.valueOf(((String) params.get("style")).toUpperCase(Locale.ROOT)) : RelativeDateTimeFormatter.Style.SHORT,
                DisplayContext.CAPITALIZATION_NONE
        );
        // Any "numeric" other than "auto", including a missing one, takes the always-numeric path.
        // Direction comes from the sign: 3 gives NEXT and 0 or -2 gives LAST. The unit is made
        // plural by adding "S", so "day" becomes RelativeUnit.DAYS.
        if (!("auto").equals((String) params.get("numeric"))) {
            return formatter.format(
                    number.doubleValue(),
                    number.doubleValue() > 0
                            ? RelativeDateTimeFormatter.Direction.NEXT
                            : RelativeDateTimeFormatter.Direction.LAST,
                    RelativeDateTimeFormatter.RelativeUnit.valueOf(((String) params.get("unit")).toUpperCase(Locale.ROOT) + "S")
            );
        }
        // With numeric "auto" the signed value goes to RelativeDateTimeUnit, so "day" becomes DAY
        // and ICU may use words such as "tomorrow" instead of a number.
        return formatter.format(
                number.doubleValue(),
                RelativeDateTimeFormatter.RelativeDateTimeUnit.valueOf(((String) params.get("unit")).toUpperCase(Locale.ROOT))
        );
    }
    /**
     * 数字格式化
     * <p>
     * 参数：
     * number:                1900
     * roundingMode:          舍入模式
     * minimumIntegerDigits:  最小占位数字
     * minimumFractionDigits: 最小占位小数
     * maximumFractionDigits: 最大占位小数
     * minimumSignificantDigits: 2
     * maximumSignificantDigits: 2
     */

    @JSMethod(methodName = "formatDecimalNumber")
    public String formatDecimalNumber(MachMap params) {
        Number number = (Number) params.get("number");
        //舍入模式
        String roundingMode = (String) params.get("roundingMode");
        // A missing or unrecognised roundingMode falls back to HALF_UP.
        RoundingMode mode = getRoundingMode(roundingMode);

        IcuNumberFormat.Builder formatBuilder = new IcuNumberFormat.Builder(I18nLocaleManager.getInstance());
        // Rounding is set before the precision in setFormatBuilderParams; the precision decides
        // where that rounding happens.
        formatBuilder.roundingMode(mode);//设置舍入模式
        setFormatBuilderParams(params, formatBuilder);
        IcuNumberFormat format = formatBuilder.build();
        return format.format(number);
    }


    /**
     * 实现 Intl.NumberFormat
     * <p>
     * 参数：
     * number:                1900
     * style:                 展示风格
     * roundingMode:          舍入模式
     * minimumIntegerDigits:  最小占位数字
     * minimumFractionDigits: 最小占位小数
     * maximumFractionDigits: 最大占位小数
     * minimumSignificantDigits: 2
     * maximumSignificantDigits: 2
     */

    @JSMethod(methodName = "formatNumber")
    public String formatNumber(MachMap params) {
        Number number = (Number) params.get("number");
        // "currency", "unit" and "percent" pick a unit; any other or missing style leaves the
        // builder without a unit, giving a plain decimal.
        String style = (String) params.get("style");//style,货币金额
        IcuNumberFormat.Builder formatBuilder = new IcuNumberFormat.Builder(I18nLocaleManager.getInstance());
        // Same currency setup as formatCurrencyNumber, reading the same parameter keys.
        if (TextUtils.equals(style, "currency")) {
            String currencyCode = (String) params.get("currencyCode");
            String currencyStyle = (String) params.get("currencyStyle");
            //accounting
            Boolean accounting = (Boolean) params.get("accounting");
            formatBuilder.unit(Currency.getInstance(currencyCode));
            formatBuilder.unitWidth(getCurrencyStyle(currencyStyle));
            if (accounting != null && accounting) {
                formatBuilder.sign(NumberFormatter.SignDisplay.ACCOUNTING);
            }
        } else if (TextUtils.equals(style, "unit")) {
            String unitCode = (String) params.get("unitCode");
            String unitStyle = (String) params.get("unitStyle");
            // The unit identifier goes to ICU's MeasureUnit.forIdentifier, for example
            // "kilometer".
            formatBuilder.unit(MeasureUnit.forIdentifier(unitCode));
            // getUnitStyle maps "narrow", "short" and "long", and defaults to SHORT.
            formatBuilder.unitWidth(getUnitStyle(unitStyle));
        } else if (TextUtils.equals(style, "percent")) {
            // Percent only sets the ICU PERCENT unit, with no separate scaling step here.
            formatBuilder.unit(MeasureUnit.PERCENT);
        }

        //舍入模式
        RoundingMode roundingMode = getRoundingMode((String) params.get("roundingMode"));
        formatBuilder.roundingMode(roundingMode);
        //设置小数映射，
        setFormatBuilderParams(params, formatBuilder);
        IcuNumberFormat format = formatBuilder.build();

        return format.format(number);
    }

    //未设置时最大位数为999
    private void setFormatBuilderParams(MachMap params, IcuNumberFormat.Builder formatBuilder) {
        // Each limit is optional and, when present, must be a Number; intValue truncates, so 2.7
        // becomes 2.
        Number minimumIntegerDigits = (Number) params.get("minimumIntegerDigits");
        Number minimumFractionDigits = (Number) params.get("minimumFractionDigits");
        Number maximumFractionDigits = (Number) params.get("maximumFractionDigits");
        Number minimumSignificantDigits = (Number) params.get("minimumSignificantDigits");
        Number maximumSignificantDigits = (Number) params.get("maximumSignificantDigits");
        // Integer zero-fill applies only when asked for; with a value of 5, the number 42 prints
        // as 00042.
        if (minimumIntegerDigits != null) {
            formatBuilder.integerWidth(IntegerWidth.zeroFillTo(minimumIntegerDigits.intValue()));
        }
        // Precision is always set. Missing limits become 0 for the minimums and 999 for the
        // maximums, the widest digit count ICU accepts. With the STRICT priority, both the
        // fraction limits and the significant-digit limits constrain the output. For example, a
        // maximum of 2 fraction digits with defaults elsewhere leaves 3.14159 as 3.14.
        formatBuilder.precision(Precision
                .minMaxFraction(
                        minimumFractionDigits == null ? 0 : minimumFractionDigits.intValue(),
                        maximumFractionDigits == null ? 999 : maximumFractionDigits.intValue())
                .withSignificantDigits(
                        minimumSignificantDigits != null ? minimumSignificantDigits.intValue() : 0,
                        maximumSignificantDigits != null ? maximumSignificantDigits.intValue() : 999,
                        NumberFormatter.RoundingPriority.STRICT));
    }

    /**
     * 百分比显示
     * <p>
     * 参数：
     * number:                1900
     * minimumIntegerDigits:  最小占位数字
     * minimumFractionDigits: 最小占位小数
     * maximumFractionDigits: 最大占位小数
     * minimumSignificantDigits: 2
     * maximumSignificantDigits: 2
     */

    @JSMethod(methodName = "formatPercentNumber")
    public String formatPercentNumber(MachMap params) {
        // No rounding mode is set here, so the builder's own default applies.
        Number number = (Number) params.get("number");

        IcuNumberFormat.Builder formatBuilder = new IcuNumberFormat.Builder(I18nLocaleManager.getInstance());
        setFormatBuilderParams(params, formatBuilder);
        // The unit is set after the digit limits, the reverse of the order in formatNumber.
        formatBuilder.unit(MeasureUnit.PERCENT);

        IcuNumberFormat format = formatBuilder.build();
        return format.format(number);
    }

    /**
     * 单位转换
     * <p>
     * 参数：
     * number:         数字
     * unitCode:       货币代码		“Gigabit-Bit”
     * unitStyle:      货币风格		short long narrow
     * <p>
     * minimumIntegerDigits:     5
     * minimumFractionDigits:    3
     * maximumFractionDigits:    6
     * minimumSignificantDigits: 4
     * maximumSignificantDigits: 16
     */
    @JSMethod(methodName = "formatUnitNumber")
    public String formatUnitNumber(MachMap params) {
        // Both codes are optional strings; a missing unitStyle becomes SHORT, and unitCode is
        // passed to MeasureUnit.forIdentifier as given.
        Number number = (Number) params.get("number");
        String unitCode = (String) params.get("unitCode");
        String unitStyle = (String) params.get("unitStyle");

        IcuNumberFormat.Builder formatBuilder = new IcuNumberFormat.Builder(I18nLocaleManager.getInstance());
        setFormatBuilderParams(params, formatBuilder);
        formatBuilder.unitWidth(getUnitStyle(unitStyle));
        formatBuilder.unit(MeasureUnit.forIdentifier(unitCode));

        IcuNumberFormat format = formatBuilder.build();
        return format.format(number);
    }

    /**
     * 舍入模式
     *
     * @param roundingMode halfExpand halfTrunc expand trunc ceil floor halfEven
     */
    public RoundingMode getRoundingMode(String roundingMode) {
        // A null or unrecognised name keeps HALF_UP. The accepted names match the roundingMode
        // values of JS Intl.NumberFormat.
        RoundingMode mode = RoundingMode.HALF_UP;//halfExpand 远离0四舍五入
        if (roundingMode != null) {
            switch (roundingMode) {
                case "halfExpand":
                    mode = RoundingMode.HALF_UP;
                    break;
                case "halfTrunc":
                    // At integer precision, 2.5 becomes 2, 2.6 becomes 3 and -2.5 becomes -2.
                    mode = RoundingMode.HALF_DOWN;//远离0五舍六入
                    break;
                case "expand":
                    // Any discarded fraction rounds away from zero: 2.1 becomes 3 and -2.1 becomes
                    // -3.
                    mode = RoundingMode.UP;//远离0进位
                    break;
                case "trunc":
                    // The fraction is dropped toward zero: 2.9 becomes 2 and -2.9 becomes -2.
                    mode = RoundingMode.DOWN;//向0舍入
                    break;
                case "ceil":
                    // Rounds toward positive infinity: 2.1 becomes 3 and -2.9 becomes -2.
                    mode = RoundingMode.CEILING;//向正无穷舍入
                    break;
                case "floor":
                    // Rounds toward negative infinity: 2.9 becomes 2 and -2.1 becomes -3.
                    mode = RoundingMode.FLOOR;//向负无穷舍入
                    break;
                case "halfEven":
                    // Ties go to the even neighbour: 2.5 becomes 2 and 3.5 becomes 4.
                    mode = RoundingMode.HALF_EVEN;//四舍六入五成双
                    break;
            }
        }
        return mode;
    }

    /**
     * 单位风格
     *
     * @param unitStyle narrow long short
     */
    private NumberFormatter.UnitWidth getUnitStyle(String unitStyle) {
        // SHORT is the result for null and for any string other than the three names below.
        NumberFormatter.UnitWidth style = NumberFormatter.UnitWidth.SHORT;
        if (unitStyle != null) {
            switch (unitStyle) {
                case "narrow":
                    style = NumberFormatter.UnitWidth.NARROW;
                    break;
                case "short":
                    style = NumberFormatter.UnitWidth.SHORT;
                    break;
                case "long":
                    // "long" spells the unit out in full, as in "5 kilometers" instead of the
                    // short "5 km".
                    style = NumberFormatter.UnitWidth.FULL_NAME;//货币名称全称
                    break;
            }
        }
        return style;
    }


    /**
     * 货币风格
     *
     * @param currencyStyle symbol code name narrowSymbol
     */
    private NumberFormatter.UnitWidth getCurrencyStyle(String currencyStyle) {
        // A null style gives SHORT, while any unrecognised non-null string reaches the default
        // label and gives FORMAL.
        NumberFormatter.UnitWidth style = NumberFormatter.UnitWidth.SHORT;
        // The null check has to come first because switching on a null String throws
        // NullPointerException.
        if (currencyStyle != null) {
            switch (currencyStyle) {
                case "symbol":
                // "symbol" shares the default branch, so "symbol" and any unlisted value both map
                // to FORMAL.
                default:
                    style = NumberFormatter.UnitWidth.FORMAL;//货币名称符号
                    break;
                case "code":
                    style = NumberFormatter.UnitWidth.ISO_CODE;//货币名称代码
                    break;
                case "name":
                    style = NumberFormatter.UnitWidth.FULL_NAME;//货币名称全称
                    break;
                case "narrowSymbol":
                    style = NumberFormatter.UnitWidth.NARROW;//货币窄符号
                    break;
            }
        }
        return style;
    }

    /**
     * 根据货币代码获取货币符号
     * <p>
     * 比如：JPY 返回 ￥
     *
     * @return 货币符号
     */
    @JSMethod(methodName = "getCurrencySymbolByCurrency")
    public String getCurrencySymbolByCurrency(MachMap param) {
        // This method reads the key "currency", while getCurrentCurrencySymbol reads
        // "currencyCode".
        String currency = (String) param.get("currency");
        return MCurrency.getCurrencySymbol(currency);
    }

    /**
     * 根据货币代码获取货币符号
     * <p>
     * 比如：JPY 返回 ￥
     *
     * @return 货币符号
     */
    @JSMethod(methodName = "getCurrentCurrencySymbol")
    public String getCurrentCurrencySymbol(MachMap param) {
        // Same purpose as getCurrencySymbolByCurrency, but it reads "currencyCode" and resolves
        // through I18nFormatUtils instead of MCurrency.
        String currency = (String) param.get("currencyCode");
        return I18nFormatUtils.getCurrencySymbol(currency);
    }

    /**
     * 获取国家货币缩写
     */
    @JSMethod(methodName = "getCurrency")
    public String getCurrency(MachMap param) {
        String region = (String) param.get("region");
        String cityId = (String) param.get("cityId");
        // cityId is passed first and region second; either may be null when the key is absent.
        return MCurrency.resolveCurrencyCode(cityId, region);
    }

    /**
     * 根据cityId获取货币符号
     */
    @JSMethod(methodName = "getCurrencySymbolByCityId")
    public String getCurrencySymbolByCityId(MachMap param) {
        String cityId = (String) param.get("cityId");
        // The symbol is looked up from the city id string alone.
        return MCurrency.resolveCurrencySymbol(cityId);
    }

    /**
     * 按区域格式化距离
     */
    @JSMethod(methodName = "formatDistanceByRegion")
    public String formatDistanceByRegion(MachMap param) {
        String regionCode = (String) param.get("region");
        // meters and distanceUnit are required; a null fails at intValue, and meters is truncated,
        // so 1234.9 becomes 1234.
        Number meters = (Number) param.get("meters");
        Number distanceUnit = (Number) param.get("distanceUnit");
        // The numeric distanceUnit is turned into an MMeasure.DistanceUnit through fromValue
        // before formatting.
        return MMeasure.formatDistance(regionCode, meters.intValue(), MMeasure.DistanceUnit.fromValue(distanceUnit.intValue()));
    }


    //+++++++++++国际化电话相关


    /**
     * 根据国家码返回国际区号
     *
     * @return 国际电话区号        国家码映射国际电话区号
     */
    @JSMethod(methodName = "getCountryCallingCodeByRegion")
    @Deprecated
    public int getCountryCallingCodeByRegion(String region) {
        // -99 is returned for a null or empty region without calling PhoneUtils.
        if (TextUtils.isEmpty(region)) {
            return -99;
        }
        return PhoneUtils.getCountryCallingCode(region);
    }

    /**
     * 根据国家码远程返回国际区号
     * <p>
     * 回调 MachMap { success: true, countryCallingCode: 11}
     */
    @JSMethod(methodName = "getCountryCallingCodeByRegionRemote")
    public void getCountryCallingCodeByRegionRemote(MachMap param, final MPJSCallBack callBack) {
        String region = (String) param.get("region");
        // On success the callback gets {success: true, countryCallingCode}; on error it gets only
        // {success: false}, with no code key.
        PhoneRemoteUtils.getCountryCallingCode(region).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                MachMap map = new MachMap();
                map.put("success", true);
                map.put("countryCallingCode", integer);
                if (callBack != null) {
                    callBack.invoke(map);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MachMap map = new MachMap();
                map.put("success", false);
                if (callBack != null) {
                    callBack.invoke(map);
                }
            }
        });
    }


    /**
     * 根据国家码校验手机号码
     */
    @JSMethod(methodName = "isValidPhone")
    @Deprecated
    public boolean isValidPhone(String phone, String region) {
        // An empty or null phone or region returns false without calling PhoneUtils.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(region)) {
            return false;
        }
        return PhoneUtils.isValidPhone(phone, region);
    }

    /**
     * 根据国际区号校验手机号码
     *
     * @return boolean 是否正确手机号码
     */
    @JSMethod(methodName = "isValidPhoneByCountryCallingCode")
    @Deprecated
    public boolean isValidPhoneByCountryCallingCode(String phone, String countryCallingCode) {
        // The same guard as isValidPhone, here on the calling-code string.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(countryCallingCode)) {
            return false;
        }
        return PhoneUtils.isValidPhoneByCountryCallingCode(phone, countryCallingCode);
    }

    /**
     * 根据国际电话区号号校验手机号码
     * phone
     * countryCode
     * <p>
     * 回调 MachMap { success, isValid 是否正确手机号码 }
     */
    @JSMethod(methodName = "isValidPhoneByCountryCodeRemote")
    public void isValidPhoneByCountryCodeRemote(MachMap params, final MPJSCallBack callBack) {
        String phone = (String) params.get("phone");
        // countryCode must arrive as an Integer, since it is cast directly.
        Integer countryCode = (Integer) params.get("countryCode");
        // On success the callback gets {success: true, isValid}; on error it gets only {success:
        // false}.
        PhoneRemoteUtils.isValidPhoneByCountryCode(phone, countryCode).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isValid) {
                MachMap map = new MachMap();
                map.put("success", true);
                map.put("isValid", isValid);
                if (callBack != null) {
                    callBack.invoke(map);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MachMap map = new MachMap();
                map.put("success", false);
                if (callBack != null) {
                    callBack.invoke(map);
                }
            }
        });
    }

    /**
     * 根据国际电话区号号校验手机号码
     * phone
     * countryCode
     * <p>
     * 回调 MachMap { success, isValid 是否正确手机号码 }
     */
    @JSMethod(methodName = "isValidPhoneByCountryCallingCodeSimpleRemote")
    public void isValidPhoneByCountryCallingCodeSimpleRemote(MachMap params, final MPJSCallBack callBack) {
        String phone = (String) params.get("phone");
        Integer countryCode = (Integer) params.get("countryCode");
        // Same callback shape as isValidPhoneByCountryCodeRemote; only the PhoneRemoteUtils check
        // differs.
        PhoneRemoteUtils.isValidPhoneByCountryCallingCodeSimple(phone, countryCode).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isValid) {
                MachMap map = new MachMap();
                map.put("success", true);
                map.put("isValid", isValid);
                if (callBack != null) {
                    callBack.invoke(map);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MachMap map = new MachMap();
                map.put("success", false);
                if (callBack != null) {
                    callBack.invoke(map);
                }
            }
        });
    }

    /**
     * 解析时间
     */

    @JSMethod(methodName = "parseDateTimeByCityId")
    public long parseDateTimeByCityId(MachMap param) {
        String cityId = (String) param.get("cityId");
        String datetime = (String) param.get("datetime");
        Number dateStyle = (Number) param.get("dateStyle");
        Number timeStyle = (Number) param.get("timeStyle");
        // cityId is a numeric string parsed by Integer.valueOf, so a non-numeric id throws
        // NumberFormatException. dateStyle and timeStyle are required numbers.
        return CityDateTimeUtils.parseDateTime(Integer.valueOf(cityId), datetime, dateStyle.intValue(), timeStyle.intValue());
    }


    /**
     * 格式化
     * cityId dateStyle timeStyle timestamp
     */
    @JSMethod(methodName = "formatDateTimeByCityId")
    public String formatDateTimeByCityId(MachMap param) {
        String cityId = (String) param.get("cityId");
        Number timestamp = (Number) param.get("timestamp");
        Number dateStyle = (Number) param.get("dateStyle");
        Number timeStyle = (Number) param.get("timeStyle");
        // timestamp, dateStyle and timeStyle are all required; the timestamp is passed as a long.
        return CityDateTimeUtils.formatDateTime(Integer.valueOf(cityId), timestamp.longValue(), dateStyle.intValue(), timeStyle.intValue());
    }

    /**
     * 格式化
     */
    @JSMethod(methodName = "formatDateTime")
    public String formatDateTime(MachMap params) {
        Number timestamp = (Number) params.get("timestamp");
        String dateStyle = (String) params.get("dateStyle");
        String timeStyle = (String) params.get("timeStyle");
        String format = (String) params.get("format");
        // styleValue returns -1 for a missing style, so the checks below can tell absent from set.
        int dStyle = styleValue(dateStyle);
        int tStyle = styleValue(timeStyle);
        // The order of precedence is an explicit pattern, then date plus time, then date only,
        // then time only, then the default. For example, dateStyle "long" with no timeStyle gives
        // dStyle 1 and tStyle -1, so getDateInstance(1) is used.
        if (!TextUtils.isEmpty(format)) {
            return I18nFormatUtils.getPatternInstance(format).format(timestamp);
        } else if (dStyle >= 0 && tStyle >= 0) {
            return I18nFormatUtils.getDateTimeInstance(dStyle, tStyle).format(timestamp);
        } else if (dStyle >= 0) {
            return I18nFormatUtils.getDateInstance(dStyle).format(timestamp);
        } else if (tStyle >= 0) {
            return I18nFormatUtils.getTimeInstance(tStyle).format(timestamp);
        }
        return I18nFormatUtils.getDefaultInstance().format(timestamp);
    }

    /**
     * 复数
     *
     * @return 当前国家语言的复数
     */
    @JSMethod(methodName = "getPluralRulesOfNumber")
    public String getPluralRulesOfNumber(MachMap params) {
        Number number = (Number) params.get("number");
        Object type = params.get("type");

        // Only the exact string "cardinal" picks CARDINAL; anything else, including a missing
        // type, picks ORDINAL.
        PluralRules.PluralType pluralType = Objects.equals(type, "cardinal") ? PluralRules.PluralType.CARDINAL : PluralRules.PluralType.ORDINAL;

        PluralRules pluralRules = PluralRules.forLocale(I18nLocaleManager.getInstance().getLocale(), pluralType);

        // Returns an ICU plural keyword for the current locale. For English, cardinal 1 gives
        // "one", and ordinal 2 gives "two" while ordinal 4 gives "other".
        return pluralRules.select(number.doubleValue());
    }


    /**
     * Maps "full", "long" and "medium" to 0, 1 and 2, the same values as DateFormat's FULL, LONG
     * and MEDIUM. Every other non-null string, "short" included, gives 3, and null gives -1.
     */
    private int styleValue(String style) {
        if (style == null) {
            return -1;
        }
        switch (style) {
            case "full":
                return 0;
            case "long":
                return 1;
            case "medium":
                return 2;
            default:
                return 3;
        }
    }



    @JSMethod(methodName = "isRTL")
    public boolean isRTL(MachMap metricsValues) {
        // The metricsValues argument is ignored; the answer comes only from MonitorUtils.isRTL.
        return com.sankuai.waimai.mach.manager_new.monitor.MonitorUtils.isRTL();
    }

    @JSMethod(methodName = "isRtlText")
    public boolean isRtlText(String text) {
        // Delegates to RTLUtil.isRtl for the given text.
        return RTLUtil.isRtl(text);
    }

    @JSMethod(methodName = "length")
    public int length(String text) {
        // The count comes from RTLUtil.length, not String.length.
        return RTLUtil.length(text);
    }

    @JSMethod(methodName = "unicodeLtr")
    public String unicodeLtr(String text) {
        // Returns the text as wrapped by RTLUtil.wrapLtr.
        return RTLUtil.wrapLtr(text);
    }

    @JSMethod(methodName = "unicodeRtl")
    public String unicodeRtl(String text) {
        // Returns the text as wrapped by RTLUtil.wrapRtl.
        return RTLUtil.wrapRtl(text);
    }

    @JSMethod(methodName = "unicodeWrap")
    public String unicodeWrap(String text) {
        // RTLUtil.wrapByDirection chooses the wrapping from the text itself.
        return RTLUtil.wrapByDirection(text);
    }
}

/*
 * Formats and locates currency amounts using ICU plus overrides from I18nConfigUtil.
 * formatCurrency builds a DecimalFormat from the region's currency code, locale-specific
 * separators, an optional configured symbol and a configured or ICU pattern, then applies fraction
 * rules. The symbol helpers share one lookup order: a config entry keyed by "code-languageTag",
 * then "code-default", then ICU's own symbol. findCurrencyIndexRanges feeds numbers found in text
 * back through formatCurrency to find where formatted amounts occur, while
 * findCurrencySymbolRanges only finds the symbol itself.
 */
package com.rallavik.android.i18n;

import android.text.TextUtils;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.google.zxing.datamatrix.encoder.f;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.ULocale;
import com.rallavik.android.i18n.enums.FractionModeEnum;
import com.rallavik.android.i18n.model.CurrencyIndexRange;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 货币相关API封装类
 *
 */
public final class MCurrency {

    /**
     * 作用在货币符号和数字的先后顺序
     *
     */
    public enum CurrencySymbolPosition {
        ;
    }

    public static String formatCurrency(String region, BigDecimal number, int fractionDigits,
                                        FractionModeEnum fractionModeEnum, String localeTag) {
        String currencyCode = getCurrencyCode(region);
        // Clamps to 0..6, e.g. 8 becomes 6 and -2 becomes 0; the clamped value is used only when
        // no fraction mode is given.
        int iFractionDigits = Math.max(0, Math.min(fractionDigits, 6));
        ULocale locale = MLocale.toULocale(localeTag);
        // An empty currency code leaves currency null, and that null is passed on to both the
        // symbols and the formatter.
        Currency currency = TextUtils.isEmpty(currencyCode) ? null : Currency.getInstance(currencyCode);
        System.out.println("currencyFormatWithoutLog currencyCode:".concat(currencyCode));
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale.toLocale());
        decimalFormatSymbols.setCurrency(currency);
        System.out.println("setCurrencySymbolByCurrency currencyCode:" + currencyCode);
        System.out.println("setCurrencySymbolByCurrency locale:" + locale);
        // The configured symbol is found by the locale key first, then the default key, and
        // replaces ICU's symbol when f.j(mCurrencySymbol) is false.
        String mCurrencySymbol = getCurrencySymbolFromConfig(currencyCode, locale);
        System.out.println("setCurrencySymbolByCurrency symbol:" + mCurrencySymbol);
        if (!f.j(mCurrencySymbol)) {
            decimalFormatSymbols.setCurrencySymbol(mCurrencySymbol);
        }
        // 空白字符作为分隔符会导致 DecimalFormat 出错，因此只设置非空白的分隔符
        I18nConfigUtil.NumberLocaleInfoConfig numberLocaleInfo = I18nConfigUtil.getNumberLocaleInfoConfig(locale.toLanguageTag());
        if (numberLocaleInfo == null) {
            // 拿不到根据locale返回的numberLocaleInfo，使用默认numberLocaleInfo
            numberLocaleInfo = I18nConfigUtil.getNumberLocaleInfoConfig("default");
        }
        if (numberLocaleInfo != null) {
            Character decimalSeparator = numberLocaleInfo.getDecimalSeparator();
            if (decimalSeparator != null && !Character.isWhitespace(decimalSeparator)) {
                decimalFormatSymbols.setDecimalSeparator(decimalSeparator);
                decimalFormatSymbols.setMonetaryDecimalSeparator(decimalSeparator);
            }
            Character groupingSeparator = numberLocaleInfo.getGroupingSeparator();
            if (groupingSeparator != null && !Character.isWhitespace(groupingSeparator)) {
                decimalFormatSymbols.setGroupingSeparator(groupingSeparator);
                decimalFormatSymbols.setMonetaryGroupingSeparator(groupingSeparator);
            }
        }

        String currencyPattern = null;
        // 获取对该 locale 的货币样式配置
        String currencyLocaleInfoKey = currencyCode + "-" + locale.toLanguageTag();
        I18nConfigUtil.MCurrencyLocaleInfoConfig currencyLocaleInfoConfig = I18nConfigUtil.getCurrencyLocaleInfoConfig(currencyLocaleInfoKey);
        if (currencyLocaleInfoConfig == null) {
            // 拿不到根据locale返回的currencyLocaleInfoConfig，使用默认currencyLocaleInfoConfig
            currencyLocaleInfoConfig = I18nConfigUtil.getCurrencyLocaleInfoConfig(currencyCode + "-default");
        }
        if (currencyLocaleInfoConfig != null && !f.j(currencyLocaleInfoConfig.getPattern())) {
            // 配置里有对应的locale数据
            currencyPattern = currencyLocaleInfoConfig.getPattern();
        } else {
            // 使用ICU自带的样式
            currencyPattern = NumberFormat.getPatternForStyle(locale, NumberFormat.CURRENCYSTYLE);
            if (f.j(currencyPattern)) {
                throw new RuntimeException("No pattern");
            }
        }
        DecimalFormat currencyFormatter = new DecimalFormat(currencyPattern, decimalFormatSymbols);
        currencyFormatter.setCurrency(currency);
        currencyFormatter.setDecimalFormatSymbols(decimalFormatSymbols);

        // With a fraction mode, the clamped fractionDigits argument is ignored. INTEGER_ONLY fixes
        // 0 decimals. REMOVE_TRAILING_ZEROS only lowers the minimum to 0, so the pattern's maximum
        // stays. Any other mode uses the configured fraction places when they are 0 or more.
        if (fractionModeEnum != null) {
            int fractionModeValue = fractionModeEnum.getValue();
            if (fractionModeValue == FractionModeEnum.INTEGER_ONLY.getValue()) {
                currencyFormatter.setMinimumFractionDigits(0);
                currencyFormatter.setMaximumFractionDigits(0);
            } else if (fractionModeValue == FractionModeEnum.REMOVE_TRAILING_ZEROS.getValue()) {
                currencyFormatter.setMinimumFractionDigits(0);
            } else {
                I18nConfigUtil.MCurrencyInfoConfig currencyInfoConfig = getCurrencyInfoConfig(currencyCode);
                Integer defaultFractionDigitsFromConfig = currencyInfoConfig.getFractionPlaces();
                if (defaultFractionDigitsFromConfig != null && defaultFractionDigitsFromConfig >= 0) {
                    currencyFormatter.setMinimumFractionDigits(defaultFractionDigitsFromConfig);
                    currencyFormatter.setMaximumFractionDigits(defaultFractionDigitsFromConfig);
                }
            }
        } else {
            // HALF_EVEN's ordinal is 6, the same int ICU uses for half-even rounding, so 2.345
            // with 2 digits gives 2.34 and 2.355 gives 2.36. Minimum and maximum are equal, so 5
            // with 2 digits prints as 5.00.
            currencyFormatter.setRoundingMode(RoundingMode.HALF_EVEN.ordinal()); // 设置舍入模式为四舍六入五成双
            currencyFormatter.setMaximumFractionDigits(iFractionDigits);
            currencyFormatter.setMinimumFractionDigits(iFractionDigits);
        }
        return currencyFormatter.format(number);
    }

    /**
     * 根据 cityId 对应国家获取货币，拿不到时回退到 defaultRegion 的货币
     *
     * @param cityId        城市 id
     * @param defaultRegion 回退使用的国家
     * @return 货币代码
     */
    public static String resolveCurrencyCode(String cityId, String defaultRegion) {
        String country = I18nConfigUtil.getCountryByCityIdKey(cityId);
        TextUtils.isEmpty(country);

        String currencyCode = getCurrencyCode(country);
        // Falls back to defaultRegion when the city's country has no currency or the lookup yields
        // the literal text "null".
        if (TextUtils.isEmpty(currencyCode) || "null".equals(currencyCode)) {
            currencyCode = getCurrencyCode(defaultRegion);
        }
        TextUtils.isEmpty(currencyCode);
        return currencyCode;
    }

    /**
     * 查找一串文本中，cityId对应国家的货币，有符号和数字的地方并返回它们的位置，以便对特定货币符号数字的特殊化处理
     * @param text 待查找的文本
     * @param cityId 城市 id
     * @return 货币符号中数字的位置信息
     */
    public static List<CurrencyIndexRange> findCurrencyIndexRanges(String text, String cityId) {
        // Empty text or cityId, or a city with no known country, gives an empty immutable list.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(cityId)) {
            return Collections.emptyList();
        }
        String country = I18nConfigUtil.getCountryByCityIdKey(cityId);
        if (TextUtils.isEmpty(country)) {
            return Collections.emptyList();
        }
        String currencyCode = getCurrencyCode(country);
        String currency = getCurrencySymbol(currencyCode);

        List<CurrencyIndexRange> currencyIndexRangeList = new ArrayList<>();
        // Both separators come from the current locale's number info, while the formatting below
        // uses the city's country for the currency.
        Character groupingSeparator = getNumberLocaleInfo().getGroupingSeparator();
        Character decimalSeparator = getNumberLocaleInfo().getDecimalSeparator();
        // Matches an optional minus, then either 1 to 3 digits with grouped thousands or a plain
        // digit run, then an optional decimal part. With ',' and '.' it finds "1,234.50" and
        // "-42". The decimal separator is escaped with a backslash, while the grouping one is
        // inserted as is.
        Pattern pattern = Pattern.compile("-?(\\d{1,3}(" + groupingSeparator + "\\d{3})*|\\d+)(\\" + decimalSeparator + "\\d+)?");
        Matcher matcher = pattern.matcher(text);
        ArrayList<String> allNumbers = new ArrayList<>();
        while (matcher.find()) {
            allNumbers.add(matcher.group());
        }
        // Longest first, so "$123" claims its position before "$12", whose search would also hit
        // inside "$123" and is then skipped as occupied.
        Collections.sort(allNumbers, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.length() - o1.length();
            }
        });

        for (String numberStr : allNumbers) {
            // Normalises to BigDecimal syntax, e.g. "1.234,5" with '.' grouping and ',' decimal
            // becomes "1234.5".
            numberStr = numberStr.replace(groupingSeparator.toString(), ""); // 去掉数字的千分位
            if (!decimalSeparator.equals('.')) {
                // 兼容全局小数点分隔符不是.的情况
                numberStr = numberStr.replace(decimalSeparator.toString(), "."); // 把数字的小数点替换为.，用于new BigDecimal
            }
            try {
                BigDecimal number = new BigDecimal(numberStr);
                // The parsed scale keeps the written decimals, so "12.50" is re-formatted with 2
                // digits and can match text showing "12.50".
                int fractionDigits = number.scale();
                boolean hasNegative = false;
                // A positive number is also tried in its negative formatted form, because when the
                // formatted minus is not next to the digits, as in "-$5.00", the regex captures
                // only "5.00" and the sign would be lost.
                if (number.compareTo(BigDecimal.ZERO) > 0) {
                    // 需要把负数的形式也尝试解析
                    BigDecimal negativeNumber = number.negate();
                    String negativeNumberStr = formatCurrency(country, negativeNumber, fractionDigits, null, MLocale.getCurrentLocale().getLocale().toLanguageTag());
                    int index = text.indexOf(negativeNumberStr);
                    while (index != -1) {
                        // 找到字符串中所有出现的位置，跳过已被占用的位置
                        if (!CurrencyIndexRange.isOccupied(currencyIndexRangeList, index, negativeNumberStr.length())) {
                            CurrencyIndexRange currencyIndexRange = new CurrencyIndexRange(negativeNumberStr, currency, negativeNumber.toString(), index, negativeNumberStr.length());
                            currencyIndexRangeList.add(currencyIndexRange);
                            hasNegative = true;
                        }
                        // Searching again from index + 1 finds every occurrence, overlapping ones
                        // included.
                        index = text.indexOf(negativeNumberStr, index + 1);
                    }
                }

                // The plain form is recorded only if no negative occurrence was added, so one
                // number never yields both a negative and a positive range.
                if (!hasNegative) {
                    String numberFormatted = formatCurrency(country, number, fractionDigits, null, MLocale.getCurrentLocale().getLocale().toLanguageTag());
                    int index = text.indexOf(numberFormatted);
                    while (index != -1) {
                        if (!CurrencyIndexRange.isOccupied(currencyIndexRangeList, index, numberFormatted.length())) {
                            CurrencyIndexRange currencyIndexRange = new CurrencyIndexRange(numberFormatted, currency, number.toString(), index, numberFormatted.length());
                            currencyIndexRangeList.add(currencyIndexRange);
                        }
                        index = text.indexOf(numberFormatted, index + 1);
                    }
                }
            } catch (NumberFormatException ignore) {
                // 可能因为strNumber不是数字而导致NumberFormatException
            }
        }
        // Ranges are added in number-length order, so they are re-sorted by start offset before
        // being returned.
        Collections.sort(currencyIndexRangeList, new Comparator<CurrencyIndexRange>() {
            @Override
            public int compare(CurrencyIndexRange o1, CurrencyIndexRange o2) {
                return o1.getStart() - o2.getStart();
            }
        });

        return currencyIndexRangeList;
    }

    /**
     * 根据国家获取货币
     *
     * @param region 国家
     * @return 返回货币代码，如：CNY
     */
    public static String getCurrencyCode(String region) {
        String currencyCode = I18nConfigUtil.getCurrencyByRegion(region);
        TextUtils.isEmpty(currencyCode);
        return currencyCode;
    }

    /**
     * 获取当前区域下的货币符号
     *
     * @param currencyCode 货币
     * @return 货币符号，如：¥
     */
    public static String getCurrencySymbol(String currencyCode) {
        String currency;
        // An empty code yields ""; otherwise configured symbols for the current locale win over
        // ICU's.
        if (TextUtils.isEmpty(currencyCode)) {
            currency = "";
        } else {
            ULocale locale = MLocale.getCurrentLocale().getLocale();
            currency = getCurrencySymbolFromConfig(currencyCode, locale);
            if (TextUtils.isEmpty(currency)) {
                currency = lookupCurrencySymbol(currencyCode, locale);
            }
        }
        return currency;
    }

    public static List<CurrencyIndexRange> findCurrencySymbolRanges(String text, String cityId) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(cityId)) {
            return Collections.emptyList();
        }
        String currency = resolveCurrencySymbol(cityId);
        if (TextUtils.isEmpty(currency)) {
            return Collections.emptyList();
        }
        List<CurrencyIndexRange> currencyIndexRangeList = new ArrayList<>();
        // Every occurrence of the symbol is returned, with the symbol as both the text and the
        // currency and an empty numeric value.
        int index = text.indexOf(currency);
        while (index != -1) {
            CurrencyIndexRange currencyIndexRange = new CurrencyIndexRange(currency, currency, "", index, currency.length());
            currencyIndexRangeList.add(currencyIndexRange);
            index = text.indexOf(currency, index + 1);
        }
        return currencyIndexRangeList;
    }

    /**
     * 获取货币的配置，没有时使用默认配置
     *
     * @return 货币格式化参数
     */
    public static I18nConfigUtil.MCurrencyInfoConfig getCurrencyInfoConfig(String currencyCode) {

        // A null lookup falls back to the "default" entry, whose result is returned unchecked.
        I18nConfigUtil.MCurrencyInfoConfig currencyInfoConfig = I18nConfigUtil.getCurrencyInfoConfig(currencyCode);
        if (currencyInfoConfig != null) {
            return currencyInfoConfig;
        }

        I18nConfigUtil.MCurrencyInfoConfig currencyInfoConfigDefault = I18nConfigUtil.getCurrencyInfoConfig("default");
        return currencyInfoConfigDefault;
    }

    /**
     * 从配置中获取货币符号，先按 locale 查找，再查找默认配置
     *
     * @param currencyCode 货币Code
     * @param locale       区域
     * @return 配置的货币符号，如JPY为￥
     */
    public static String getCurrencySymbolFromConfig(String currencyCode, ULocale locale) {
        // E.g. "JPY" with ja-JP tries "JPY-ja-JP" and then "JPY-default"; the second result is
        // returned as is, empty or not.
        String lookupKey = currencyCode + "-" + locale.toLanguageTag();
        String currency = I18nConfigUtil.getCurrencySymbol2(lookupKey);
        if (!TextUtils.isEmpty(currency)) {
            return currency;
        }

        lookupKey = currencyCode + "-default";
        currency = I18nConfigUtil.getCurrencySymbol2(lookupKey);
        return currency;
    }

    public static I18nConfigUtil.NumberLocaleInfoConfig getNumberLocaleInfo() {
        ULocale currentLocale = MLocale.getCurrentLocale().getLocale();
        // Round-trips the tag through MLocale.toULocale so the key is normalised the same way
        // formatCurrency normalises its localeTag.
        String newCurrentLocale = MLocale.toULocale(currentLocale.toLanguageTag()).toLanguageTag();
        I18nConfigUtil.NumberLocaleInfoConfig numberLocaleInfo = I18nConfigUtil.getNumberLocaleInfoConfig(newCurrentLocale);
        if (numberLocaleInfo == null) {
            numberLocaleInfo = I18nConfigUtil.getNumberLocaleInfoConfig("default");
        }
        return numberLocaleInfo;
    }

    public static String getCurrencySymbolForNumber(int cityId) {
        return resolveCurrencySymbol(String.valueOf(cityId));
    }

    public static String resolveCurrencySymbol(String cityId) {
        // Resolves city to country to currency, then uses the country's optimal locale, or "en"
        // when there is none. The symbol therefore follows the city's country rather than the app
        // locale, with config checked first and ICU second.
        String currencyCode = I18nConfigUtil.getCurrencyByRegion(I18nConfigUtil.getCountryByCityIdKey((cityId)));
        ULocale locale;
        String optimalLocaleCountryCode = I18nConfigUtil.getOptimalLocaleByCountry(I18nConfigUtil.getCountryByCityIdKey(cityId));
        if (TextUtils.isEmpty(optimalLocaleCountryCode)) {
            optimalLocaleCountryCode = "en";
        }
        locale = ULocale.forLanguageTag(optimalLocaleCountryCode);
        String currency = getCurrencySymbolFromConfig(currencyCode, locale);
        if (!TextUtils.isEmpty(currency)) {
            return currency;
        }

        return lookupCurrencySymbol(currencyCode, locale);
    }

    /**
     * 根据国家拿货币符号
     */
    public static String getCurrencySymbolByCountry(String country) {
        // The symbol is resolved for the country's currency but under the tag from
        // androidx.collection.d.a(); an empty country or tag is reported and gives "".
        String locale = androidx.collection.d.a();
        if (TextUtils.isEmpty(country)) {
            CommonUtils.reportI18nNotFound("No country");
            return "";
        }
        if (TextUtils.isEmpty(locale)) {
            CommonUtils.reportI18nNotFound("No locale");
            return "";
        }

        String currencyCode = I18nConfigUtil.getCurrencyByRegion(country);
        ULocale ulocale = MLocale.toULocale(locale);
        String currency = getCurrencySymbolFromConfig(currencyCode, ulocale);
        if (!TextUtils.isEmpty(currency)) {
            return currency;
        }

        // 货币的格式化是根据 MLocale 所在区域
        return lookupCurrencySymbol(currencyCode, ulocale);
    }

    /**
     * 通过 ICU 获取货币符号
     *
     * @param currencyCode 货币code
     */
    public static String lookupCurrencySymbol(String currencyCode, ULocale locale) {
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        }
        // Currency.getInstance is only reached with a non-empty code, and the symbol is rendered
        // for the locale converted to java.util.Locale.
        Currency currency = TextUtils.isEmpty(currencyCode) ? null : Currency.getInstance(currencyCode);
        if (currency == null) {
            return "";
        }
        return currency.getSymbol(locale.toLocale());
    }
}

/*
 * Validation rules for card form input, built around a JSON table that gives each card brand its
 * bin prefixes, permitted lengths, pattern and security code name. Gson parses the table once into
 * a static map, which is used to name the brand of a bin by prefix. The static check methods
 * return small integer codes, with 0 meaning valid, and CardPayViewChecker turns those codes into
 * errors. Helpers strip non-digits, cap lengths and cache compiled regex patterns. DateCompare
 * parses four-character MMYY expiry strings.
 */
package com.meituan.android.internationCashier.card;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.internationalBase.serialize.GsonProvider2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson fills the instance fields below by name from the JSON keys, so those names must match the
 * table; Keep preserves them under shrinking.
 */
@Keep
public class CardPayRegex implements Serializable {

    /**
     * No bin prefix listed under one brand is a prefix of another brand's, so at most one brand
     * matches a bin. UnionPay has no securityCode entry, which leaves that field null.
     */
    public static final String REGEX="{\n" +
            "  \"MasterCard\": {\n" +
            "    \"cardType\": \"MasterCard\",\n" +
            "    \"startingRules\": [\n" +
            "      \"51\",\n" +
            "      \"52\",\n" +
            "      \"53\",\n" +
            "      \"54\",\n" +
            "      \"55\",\n" +
            "      \"22\",\n" +
            "      \"23\",\n" +
            "      \"24\",\n" +
            "      \"25\",\n" +
            "      \"26\",\n" +
            "      \"27\"\n" +
            "    ],\n" +
            "    \"permittedLengths\": [16],\n" +
            "    \"pattern\": \"^(5[1-5][0-9]{0,14}|2[2-7][0-9]{0,14})$\",\n" +
            "    \"securityCode\": \"CVC\"\n" +
            "  },\n" +
            "  \"Visa\": {\n" +
            "    \"cardType\": \"Visa\",\n" +
            "    \"startingRules\": [\"4\"],\n" +
            "    \"permittedLengths\": [13, 16, 19],\n" +
            "    \"pattern\": \"^4[0-9]{0,18}$\",\n" +
            "    \"securityCode\": \"CVV\"\n" +
            "  },\n" +
            "  \"Amex\": {\n" +
            "    \"cardType\": \"Amex\",\n" +
            "    \"startingRules\": [\"34\", \"37\"],\n" +
            "    \"permittedLengths\": [15],\n" +
            "    \"pattern\": \"^3[47][0-9]{0,13}$\",\n" +
            "    \"securityCode\": \"CID\"\n" +
            "  },\n" +
            "  \"JCB\": {\n" +
            "    \"cardType\": \"JCB\",\n" +
            "    \"startingRules\": [\"3528\", \"3529\", \"353\", \"354\", \"355\", \"356\", \"357\", \"358\"],\n" +
            "    \"permittedLengths\": [16, 19],\n" +
            "    \"pattern\": \"^(352[8,9]{1}[0-9]{0,15}|35[4-8]{1}[0-9]{0,16})$\",\n" +
            "    \"securityCode\": \"CAV\"\n" +
            "  },\n" +
            "  \"UnionPay\": {\n" +
            "    \"cardType\": \"UnionPay\",\n" +
            "    \"startingRules\": [\"62\", \"81\"],\n" +
            "    \"permittedLengths\": [14, 15, 16, 17, 18, 19],\n" +
            "    \"pattern\": \"^(62|81)[0-9]{0,17}$\"\n" +
            "  }\n" +
            "}\n";

    private static Map<String, CardPayRegex> regexMap;

    private String cardType;

    private String pattern;

    private List<String> startingRules;

    private List<Integer> permittedLengths;

    private String securityCode;

    private CardPayRegex() {

    }

    /**
     * Returns 1 for an empty number and 0 otherwise; cardBrand is not consulted.
     */
    public static int checkCardNumberRegexValid(String cardNumber, String cardBrand) {
        if (TextUtils.isEmpty(cardNumber)) {
            return 1;
        }
        return 0;
    }

    /**
     * Codes: 1 when empty; 2 when not four characters or when DateCompare marks the value invalid;
     * 3 when the year is before the current one; 4 when it is more than 21 years ahead; 0
     * otherwise.
     */
    public static int checkDateRegexValid(String monthYear) {
        if (TextUtils.isEmpty(monthYear)) {
            return 1;
        } else if (monthYear.length() != 4) {
            return 2;
        } else {
            DateCompare compare = new DateCompare(monthYear);
            if (!compare.valid) {
                return 2;
            }
            // Example, if the current year parses as 24: "0530" gives 30 - 24 = 6 and code 0;
            // "1250" gives 26, which is over 21, and code 4; "0123" has 23 < 24 and gives code 3.
            int compareNow = compare.compareNow();
            switch (compareNow) {
                case -1 :
                    return 3;
                case 1 :
                    return 4;
                case 0:
                default :
                    return 0;
            }
        }
    }

    /**
     * Codes: 1 when empty. With no brand, 3 or 4 characters pass. Amex needs exactly 4 and every
     * other brand exactly 3. A wrong length gives 2.
     */
    public static int checkSecurityCodeValid(String securityCode, String cardType) {
        if (TextUtils.isEmpty(securityCode)) {
            return 1;
        } else if (TextUtils.isEmpty(cardType)) {
            int length = securityCode.length();
            if (length != 3 && length != 4) {
                return 2;
            }
            return 0;
        } else if (TextUtils.equals(cardType,CardPayConstants.CARD_BRAND_AMEX)) {
            return securityCode.length() != 4 ? 2 : 0;
        } else {
            return securityCode.length() != 3 ? 2 : 0;
        }
    }

    /**
     * Returns the cardType of the brand whose starting rule prefixes the bin, or "" when none
     * does, the bin is empty or parsing throws. Example: "4111" gives Visa; "35" gives "" because
     * JCB rules need three digits and Amex needs 34 or 37.
     */
    public static String getCardBrand(String cardBin) {
        try {
            if (!TextUtils.isEmpty(cardBin) && cardBin.length() != 0) {
                for (CardPayRegex regex : getDefaultRegex().values()) {
                    for (String value : regex.startingRules) {
                        if (cardBin.startsWith(value)) {
                            return regex.cardType;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Returns 4 for Amex, an empty brand or the illegal marker, and 3 for any other named brand.
     */
    public static int getCardBrandSecurityCodeLimit(String cardType) {
        int cardBrandStatus = getCardBrandStatus(cardType);
        if (cardBrandStatus == 1 && !TextUtils.equals(cardType,"Amex")) {
            return 3;
        }
        return 4;
    }

    /**
     * Returns -1 for the illegal-brand marker, 1 for any other non-empty brand and 0 for null or
     * empty.
     */
    public static int getCardBrandStatus(String cardBrand) {
        return TextUtils.equals(cardBrand,"Illegal_card_brand") ? -1 : !TextUtils.isEmpty(cardBrand) ? 1 : 0;
    }

    private static Map<String, CardPayRegex> getDefaultRegex() {
        if (regexMap == null) {
            Map<String,CardPayRegex> regexMap = GsonProvider2.getGson().fromJson(REGEX,new TypeToken<Map<String,CardPayRegex>>() {}.getType());
            CardPayRegex.regexMap = regexMap;
        }
        return regexMap;
    }

    /**
     * Joins every run of digits, so "4111 11-22" becomes "41111122"; if the pattern cannot be
     * compiled, the input comes back unchanged.
     */
    public static String getDigitString(String original) {
        Pattern pattern = initFromPatternCache("\\d+");
        if (pattern == null) {
            return original;
        }
        Matcher matcher = pattern.matcher(original);
        StringBuilder currentString = new StringBuilder("");
        while (matcher.find()) {
            currentString.append(matcher.group());
        }
        return currentString.toString();
    }

    /**
     * Cuts the name to its first 200 characters, the most holderNameCheck accepts; shorter or
     * empty input is returned as it is.
     */
    public static String getLimitNameString(String original) {
        return !TextUtils.isEmpty(original) && original.length() >= 200 ? original.substring(0, 200) : original;
    }

    /**
     * Patterns are cached by their source text; a pattern that fails to compile is not cached and
     * yields null.
     */
    private static Pattern initFromPatternCache(String str) {
        Map<String, Pattern> map = patternCache;
        Pattern pattern = map.get(str);
        if (pattern != null) {
            return pattern;
        }
        try {
            pattern = Pattern.compile(str);
            map.put(str, pattern);
            return pattern;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isCardBrandIllegal(String cardBrand) {
        return TextUtils.equals(cardBrand,"Illegal_card_brand");
    }

    private static boolean notMatch(String pendingString, String patternString) {
        Pattern pattern = initFromPatternCache(patternString);
        if (pattern == null) {
            return false;
        }
        boolean matches;
        try {
            matches = pattern.matcher(pendingString).matches();
        } catch (Exception e) {
            return false;
        }
        return !matches;
    }

    /**
     * Keeps digits only and cuts them to limitLength when longer: "1234 5678" with limit 4 gives
     * "1234", and input with no digits gives "".
     */
    public static String getDigitString(String original, int limitLength) {
        String digitString = getDigitString(original);
        if (TextUtils.isEmpty(digitString)) {
            return "";
        }
        return digitString.length() >= limitLength && digitString.length() != limitLength ? digitString.substring(0, limitLength) : digitString;
    }

    private static final Map<String, Pattern> patternCache = new HashMap<>();

    /**
     * Holds a parsed MMYY expiry; valid stays false when the text is not four characters or its
     * parts are not numbers.
     */
    public static class DateCompare {

        private static final int MONTH_LIMIT = 252;
        private static final int YEAR_LIMIT = 21;

        int month;
        int year;
        boolean valid;

        /**
         * Compares only the two-digit years, against a DateCompare from the no-argument
         * constructor: -1 when earlier, 1 when more than 21 ahead, else 0. Months are not
         * compared.
         */
        private int compareNow() {
            DateCompare current = new DateCompare();
            int i = this.year;
            int i2 = current.year;
            if (i < i2) {
                return -1;
            }
            return i - i2 > 21 ? 1 : 0;
        }

        /**
         * Built with isNow true, so the validity test in the three-argument constructor is skipped
         * for this instance.
         */
        private DateCompare() {
            this(com.google.zxing.datamatrix.a_2.n(), true);
        }

        private DateCompare(String monthYear) {
            this(monthYear, false);
        }

        /**
         * Characters 0-1 become the month and 2-3 the year, so "0728" gives month 7 and year 28; a
         * parse failure leaves valid false.
         */
        private DateCompare(String monthYear, boolean isNow) {
            if (monthYear == null || monthYear.length() != 4) {
                this.valid = false;
                return;
            }
            try {
                this.month = Integer.parseInt(monthYear.substring(0,2));
                this.year = Integer.parseInt(monthYear.substring(2,4));
                this.valid = isNow || com.google.zxing.datamatrix.a_2.u(monthYear);
            } catch (Exception e) {
                this.valid = false;
            }
        }

    }
}

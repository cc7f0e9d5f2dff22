/*
 * Turns the numeric results of CardPayRegex checks into CardPayError values for the card form,
 * with one method per field. Each method returns null when its field passes. Otherwise it returns
 * an error tagged with the field's scene code and a message looked up through LocalizedStrings
 * with its English default.
 */
package com.meituan.android.internationCashier.card;

import android.text.TextUtils;

import com.meituan.android.internationalBase.utils.LocalizedStrings;

public class CardPayViewChecker {

    /**
     * 银行卡校验
     * */
    public static CardPayError cardCheck(String cardNumber, String cardBrand) {
        String key2;
        String value2;
        CardPayError error = null;
        // Codes 1 and 2 share the length message and code 3 gives the unsupported-card message;
        // any other code returns null. checkCardNumberRegexValid returns 1 only for an empty
        // number, so an empty number gets the length message.
        int checkResult = CardPayRegex.checkCardNumberRegexValid(cardNumber,cardBrand);
        if (checkResult == 1 || checkResult == 2) {
            key2 = CardPayError.ERROR_SCENE_CARD_BIN;
            value2 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_CARD_LENGTH_INVALID,
                    CardPayI18nConstants.DEF_ERROR_CARD_LENGTH_INVALID);
            error = CardPayError.newError(key2,value2);
        } else if (checkResult == 3) {
            key2 = CardPayError.ERROR_SCENE_CARD_BIN;
            value2 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_CARD_INVALID,
                    CardPayI18nConstants.DEF_ERROR_CARD_INVALID);
            error = CardPayError.newError(key2,value2);
        }
        return error;
    }

    /**
     * 日期信息校验
     * */
    public static CardPayError dateCheck(String date) {
        CardPayError error = null;
        // Codes 1 and 2 share the invalid-date message, 3 means expired, 4 means too far ahead,
        // and 0 returns null. A year before the current one gives code 3 and the expired message.
        int checkResult = CardPayRegex.checkDateRegexValid(date);
        if (checkResult == 1 || checkResult == 2) {
            String key2 = CardPayError.ERROR_SCENE_EXPIRE_DATE;
            String value2 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_DATE_INVALID,
                    CardPayI18nConstants.DEF_ERROR_DATE_INVALID);
            error = CardPayError.newError(key2,value2);
        } else if (checkResult == 3) {
            String key3 = CardPayError.ERROR_SCENE_EXPIRE_DATE;
            String value3 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_DATE_EXPIRED,
                    CardPayI18nConstants.DEF_ERROR_DATE_EXPIRED);
            error = CardPayError.newError(key3,value3);
        } else if (checkResult == 4) {
            String key4 = CardPayError.ERROR_SCENE_EXPIRE_DATE;
            String value4 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_DATE_TOO_FAR,
                    CardPayI18nConstants.DEF_ERROR_DATE_TOO_FAR);
            error = CardPayError.newError(key4,value4);
        }
        return error;
    }

    /**
     * 持卡人名字校验
     * */
    public static CardPayError holderNameCheck(String name) {
        // Empty or null names fail first, so the length test below never sees null.
        if (TextUtils.isEmpty(name)) {
            String key = CardPayError.ERROR_SCENE_HOLDER_NAME;
            String value = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_NAME_EMPTY,
                    CardPayI18nConstants.DEF_ERROR_NAME_EMPTY);
            return CardPayError.newError(key,value);
        }
        // Exactly 200 characters passes, which matches the cut made by
        // CardPayRegex.getLimitNameString.
        if (name.length() > 200) {
            String key2 = CardPayError.ERROR_SCENE_HOLDER_NAME;
            String value2 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_NAME_LENGTH_INVALID,
                    CardPayI18nConstants.DEF_ERROR_NAME_LENGTH_INVALID);
            return CardPayError.newError(key2,value2);
        }
        return null;
    }

    /**
     * security code校验
     * */
    public static CardPayError securityCodeCheck(String securityCode, String cardType) {
        String key2;
        String value2;
        CardPayError error = null;
        // Example: Amex with "123" gives code 2 and the length message. With no brand, 3 or 4
        // digits pass. An empty code gives code 1 and the empty message.
        int checkResult = CardPayRegex.checkSecurityCodeValid(securityCode,cardType);
        if (checkResult == 1) {
            String key3 = CardPayError.ERROR_SCENE_SECURITY_CODE;
            String value3 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_SECURITY_CODE_EMPTY,
                    CardPayI18nConstants.DEF_ERROR_SECURITY_CODE_EMPTY);
            error = CardPayError.newError(key3,value3);
        } else if (checkResult == 2) {
            key2 = CardPayError.ERROR_SCENE_SECURITY_CODE;
            value2 = LocalizedStrings.getString(
                    CardPayI18nConstants.KEY_ERROR_SECURITY_CODE_LENGTH_INVALID,
                    CardPayI18nConstants.DEF_ERROR_SECURITY_CODE_LENGTH_INVALID);
            error = CardPayError.newError(key2,value2);
        }
        return error;
    }

}

/*
 * Validates phone numbers with libphonenumber, after first asking PhoneNumberRuleCache whether the
 * number is a virtual number for its calling code; a virtual number is accepted outright.
 * Otherwise, when no region is given, one is derived from the calling code, and the number is
 * parsed and checked against that region. The wrappers pass either only a region or only a calling
 * code, and isValidPhoneSafe turns any exception into false.
 */
package com.rallavik.android.i18n.client;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.rallavik.android.i18n.client.phone.PhoneNumberRuleCache;

public final class PhoneNumberHelper {

    @Deprecated
    public static int getCountryCodeForRegion(String regionCode) {
        String code = "";
        if (!TextUtils.isEmpty(regionCode)) {
            code = regionCode.toUpperCase();
        }
        // Region codes are upper-cased to match libphonenumber's region codes, so "us" becomes
        // "US".
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
    }

    /**
     * @param phone      手机号
     * @param regionCode 地区代码
     */
    @Deprecated
    public static boolean isValidPhone(String phone, String regionCode) {
        return isValidPhoneNumber(phone, null, regionCode);
    }

    /**
     * @param phoneNumber 手机号
     * @param phoneCode   国际区号
     */
    @Deprecated
    public static boolean isValidPhoneSafe(String phoneNumber, String phoneCode) {
        try {
            return isValidPhoneNumber(phoneNumber, phoneCode, null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param phoneNumber 手机号
     * @param regionCode  地区代码
     */
    @Deprecated
    public static boolean isValidPhoneNumber(String phoneNumber, String countryCallingCode, String regionCode) {
        if (!TextUtils.isEmpty(countryCallingCode)) {
            // A leading plus is stripped and spaces trimmed, so " +86 " becomes "86".
            if (countryCallingCode.trim().startsWith("+")) {
                countryCallingCode = countryCallingCode.trim().substring(1).trim();
            }
            boolean b = PhoneNumberRuleCache.isVirtualNumber((phoneNumber), countryCallingCode);
            if (b) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(regionCode)) {
                // Region-only callers get the calling code from libphonenumber, for example "us"
                // gives 1, so the virtual-number check runs in both branches.
                int code = getCountryCodeForRegion(regionCode);
                boolean b = PhoneNumberRuleCache.isVirtualNumber((phoneNumber), String.valueOf(code));
                if (b) {
                    return true;
                }
            }
        }

        // With no region, one is derived from the calling code, for example "86" gives "CN". A
        // non-numeric code makes Integer.parseInt throw, and only isValidPhoneSafe catches that.
        if (TextUtils.isEmpty(regionCode)) {
            if (TextUtils.isEmpty(countryCallingCode)) {
                return false;
            } else {
                if (countryCallingCode.trim().startsWith("+")) {
                    countryCallingCode = countryCallingCode.trim().substring(1).trim();
                }
            }
            regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCallingCode));
        }

        String code = "";
        if (!TextUtils.isEmpty(regionCode)) {
            code = regionCode.toUpperCase();
        }
        try {
            // Parsing uses the resolved region, and isValidNumberForRegion rejects numbers that
            // are valid only for another region. A parse failure returns false.
            Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse((phoneNumber), code);
            return PhoneNumberUtil.getInstance().isValidNumberForRegion(phone, code);
        } catch (NumberParseException e) {
            return false;
        }
    }
}

package com.rallavik.android.i18n.client;

/**
 * Phone number checks, as {@link PhoneNumberHelper} makes them.
 */
public final class PhoneValidator {
    private PhoneValidator() {
    }

    /**
     * @param phoneCode the international calling code
     */
    public static boolean isValidPhoneSafe(String phone, String phoneCode) {
        return PhoneNumberHelper.isValidPhoneSafe(phone, phoneCode);
    }

    /**
     * @param regionCode the region code, such as "HK"
     */
    public static boolean isValidPhone(String phone, String regionCode) {
        return PhoneNumberHelper.isValidPhone(phone, regionCode);
    }
}

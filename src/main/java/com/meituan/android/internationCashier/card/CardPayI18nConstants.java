/*
 * Resource keys and English fallback texts for the card entry form: titles, hints and validation
 * messages. Each KEY_ constant pairs with the DEF_ constant of the same suffix, and the two are
 * passed together to LocalizedStrings.getString, as CardPayViewChecker does.
 */
package com.meituan.android.internationCashier.card;

public class CardPayI18nConstants {

    /** Localized resource keys **/

    public static final String KEY_HINT_BANK_CARD                       = "api_payfe_mtic_hint_bank_card";

    /**
     * The key text, not the constant name, is what gets looked up, so each value must stay exactly
     * as stored in the resource source, spelling included.
     */
    public static final String KEY_HINT_EXPIRE_DATE                     = "api_payfe_mtic_hint_expire_date";

    public static final String KEY_HINT_NAME                            = "api_payfe_mtic_hint_enter_name";

    public static final String KEY_OPTIONAL                             = "api_payfe_mtic_optional";

    public static final String KEY_TITLE_BANK_CARD                      = "api_payfe_mtic_title_bank_card";

    public static final String KEY_TITLE_EXPIRE_DATE                    = "api_payfe_mtic_title_expire_date";

    public static final String KEY_TITLE_NAME                           = "api_payfe_mtic_title_holder_name";

    public static final String KEY_TITLE_SAVE_FOR_NEXT_PAY              = "api_payfe_mtic_title_save_for_next_pay";

    public static final String KEY_TOAST_CARD_FORM_ERROR                = "api_payfe_intlcashier_toastcardformerror";

    public static final String KEY_HINT_SECURITY_CODE                   = "api_payfe_mtic_hint_security_code";

    public static final String KEY_TITLE_SECURITY_CODE                  = "api_payfe_mtic_title_security_code";

    public static final String KEY_ERROR_CARD_INVALID                   = "api_payfe_mtic_error_card_invalid";

    /**
     * Card number errors: cardCheck uses the length message for check results 1 or 2 and the
     * unsupported message for 3.
     */
    public static final String KEY_ERROR_CARD_LENGTH_INVALID            = "api_payfe_mtic_error_card_length_invaild";

    /**
     * Expiry errors follow dateCheck results: 1 or 2 give the invalid message, 3 the expired
     * message and 4 the too-far message.
     */
    public static final String KEY_ERROR_DATE_INVALID                   = "api_payfe_mtic_error_date_invalid";

    public static final String KEY_ERROR_DATE_TOO_FAR                   = "api_payfe_mtic_error_date_too_far";

    /**
     * The constant name and its key text differ; code refers to the constant, so only the text has
     * to match the resource.
     */
    public static final String KEY_ERROR_DATE_EXPIRED                   = "api_payfe_mtic_error_over_date";

    /**
     * Holder name errors: the name is empty, or it is longer than 200 characters.
     */
    public static final String KEY_ERROR_NAME_EMPTY                     = "api_payfe_mtic_errror_name_empty";

    public static final String KEY_ERROR_NAME_LENGTH_INVALID            = "api_payfe_mtic_errror_name_length_invalid";

    /**
     * Security code errors: the code is empty (result 1) or has the wrong length for the brand
     * (result 2).
     */
    public static final String KEY_ERROR_SECURITY_CODE_EMPTY            = "api_payfe_mtic_error_security_code_empty";

    public static final String KEY_ERROR_SECURITY_CODE_LENGTH_INVALID   = "api_payfe_mtic_error_security_code_length_invalid";

    /** Default texts used when no localized value is available **/

    public static final String DEF_HINT_BANK_CARD                       = "6234 5678 9012 3456";

    /**
     * Suffix text shown beside fields that may be left blank.
     */
    public static final String DEF_OPTIONAL                             = "(Opt.)";

    public static final String DEF_TITLE_BANK_CARD                      = "Card number";

    public static final String DEF_TITLE_NAME                           = "Name on card";

    public static final String DEF_HINT_NAME                            = "Please enter the name on card";

    public static final String DEF_TITLE_SAVE_FOR_NEXT_PAY              = "Save for my next payment";

    public static final String DEF_TITLE_EXPIRE_DATE                    = "Expiry date";

    public static final String DEF_HINT_EXPIRE_DATE                     = "MM/YY";

    /**
     * Three digits, the length checkSecurityCodeValid requires for every named brand except Amex.
     */
    public static final String DEF_HINT_SECURITY_CODE                   = "123";

    public static final String DEF_TITLE_SECURITY_CODE                  = "Security code";

    /**
     * Fallback for the form-level toast key, shown when any field check fails.
     */
    public static final String DEF_TOAST_CARD_FORM_ERROR                = "Please modify according to the error prompt";

    public static final String DEF_ERROR_CARD_INVALID                   = "The card is not supported.";

    public static final String DEF_ERROR_CARD_LENGTH_INVALID            = "Card number length is incorrect.";

    public static final String DEF_ERROR_DATE_INVALID                   = "Invalid Expiry date.";

    /**
     * Used when the expiry year is more than 21 years past the current year.
     */
    public static final String DEF_ERROR_DATE_TOO_FAR                   = "Expiry date: invalid card expiration date.";

    public static final String DEF_ERROR_DATE_EXPIRED                   = "Expiry date: the card has expired.";

    public static final String DEF_ERROR_NAME_EMPTY                     = "Name on card is empty.";

    public static final String DEF_ERROR_NAME_LENGTH_INVALID            = "Name on card length is incorrect.";

    public static final String DEF_ERROR_SECURITY_CODE_EMPTY            = "Please fill in the security code.";

    public static final String DEF_ERROR_SECURITY_CODE_LENGTH_INVALID   = "Invalid security code length.";

}

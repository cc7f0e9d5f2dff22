/*
 * Lists the login screens, each paired with a view id resource and a localized label, and maps a
 * label string back to its screen. Labels are looked up once, when the enum class is first
 * initialized. fromLabel looks each string up again on every call and compares against that fresh
 * result.
 */
package com.meituan.passport.oversea.login;

import android.text.TextUtils;

import androidx.annotation.IdRes;

import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.utils.LocaleStrings;

public enum LoginNavigateType {

    PreCheck(ResourceIds.pre_check,
            LocaleStrings.getStringResource(StringIds.passport_login_label_pre_check)
    ),
    BusinessPreCheck(ResourceIds.business_pre_check,
            LocaleStrings.getStringResource(StringIds.passport_login_label_business_pre_check)),
    EmailLogin(ResourceIds.email_login,
            LocaleStrings.getStringResource(StringIds.passport_login_label_email_login)),
    EmailLoginVerify(ResourceIds.email_login_verify,
            LocaleStrings.getStringResource(StringIds.passport_login_label_email_login_verify)),
    EmailRegisterVerify(ResourceIds.email_register_verify,
            LocaleStrings.getStringResource(StringIds.passport_login_label_email_register_verify)),
    BindMobilePhone(ResourceIds.bind_mobile_phone,
            LocaleStrings.getStringResource(StringIds.passport_login_label_bind_mobile_phone)),
    OauthRegister(ResourceIds.oauth_register,
            LocaleStrings.getStringResource(StringIds.passport_login_label_oauth_register)),
    MobilePhoneVerify(ResourceIds.mobile_phone_verify,
            LocaleStrings.getStringResource(StringIds.passport_login_label_mobile_phone_verify)
    ),
    OauthRegisterVerify(ResourceIds.oauth_register_verify,
                        LocaleStrings.getStringResource(StringIds.passport_login_label_oauth_register_verify));

    /**
     * View id resource for the screen, available both as a public field and through getIdRes.
     */
    @IdRes
    public final int idRes;
    /**
     * Localized text captured when the enum is initialized; it is not refreshed afterwards.
     */
    public final String label;

    LoginNavigateType(@IdRes int idRes, String label) {
        this.idRes = idRes;
        this.label = label;
    }

    public final int getIdRes() {
        return this.idRes;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Compares the label with each screen's string in declaration order and returns the first
     * match. TextUtils.equals never matches a null label against a non-null string.
     */
    public static LoginNavigateType fromLabel(String label) {

        if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_pre_check), label)) {
            return PreCheck;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_business_pre_check), label)) {
            return BusinessPreCheck;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_email_login), label)) {
            return EmailLogin;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_email_login_verify), label)) {
            return EmailLoginVerify;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_email_register_verify), label)) {
            return EmailRegisterVerify;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_bind_mobile_phone), label)) {
            return BindMobilePhone;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_oauth_register), label)) {
            return OauthRegister;
        } else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_mobile_phone_verify), label)) {
            return MobilePhoneVerify;
        }else if (TextUtils.equals(LocaleStrings.getStringResource(StringIds.passport_login_label_oauth_register_verify), label)) {
            return OauthRegisterVerify;
        }

        // A label that matches none of the strings falls back to PreCheck, so this method never
        // returns null.
        return PreCheck;
    }

}

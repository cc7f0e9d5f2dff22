/*
 * Pairs each sign-in kind and each verification entry point with a fixed lowercase string that
 * getValue returns, so callers use that string rather than the enum name.
 */
package com.meituan.passport.oversea;

/**
 * Passport's sign-in kinds and the pages a verification starts from.
 */
public final class Constants {
    private Constants() {
    }

    /**
     * Four sign-in kinds, each value being the constant's name in lowercase.
     */
    public enum LoginType {
        EMAIL("email"), PHONE("phone"), GOOGLE("google"), FACEBOOK("facebook");

        private final String value;

        LoginType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Fourteen entry points; each value is again the constant's name in lowercase, spelled out
     * beside it.
     */
    public enum FROM {
        PRE_CHECK("pre_check"),
        EMAIL_LOGIN("email_login"),
        EMAIL_VERIFY_LOGIN("email_verify_login"),
        EMAIL_SIGNUP_APPLY("email_signup_apply"),
        FORGOT_PASSWORD("forgot_password"),
        BIND_MOBILE("bind_mobile"),
        CHANGE_MOBILE("change_mobile"),
        GOOGLE_LOGIN("google_login"),
        FACEBOOK_LOGIN("facebook_login"),
        OAUTH_BIND_APPLY("oauth_bind_apply"),
        OAUTH_BIND_EMAIL_GOOGLE("oauth_bind_email_google"),
        OAUTH_BIND_EMAIL_FACEBOOK("oauth_bind_email_facebook"),
        OAUTH_REGISTER_GOOGLE("oauth_register_google"),
        OAUTH_REGISTER_FACEBOOK("oauth_register_facebook");

        private final String value;

        FROM(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

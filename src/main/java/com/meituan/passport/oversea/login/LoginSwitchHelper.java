package com.meituan.passport.oversea.login;

import com.meituan.passport.oversea.utils.LoginAnalytics;

/**
 * The switch between the login types of the login pages. A user whose last login was by phone is
 * sent straight to the phone page, which then counts as the type the page starts from.
 */
public final class LoginSwitchHelper {
    public static final int LOGIN_TYPE_PHONE = 5;

    public static void onPhoneLogin() {
        LoginAnalytics.getInstance().loginType = LOGIN_TYPE_PHONE;
    }
}

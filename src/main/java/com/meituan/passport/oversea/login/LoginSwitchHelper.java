package com.meituan.passport.oversea.login;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LocaleStrings;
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

    public static boolean isLoginTypeSwitchDisabled() {
        return HornUtil.loginTypeSwitchDisabled;
    }

    /**
     * The pre-check page's button to the phone login, hidden while the switch is off.
     */
    public static void initSwitchButton(View root, FragmentActivity activity, int loginType) {
        TextView switchBtn = root.findViewById(ResourceIds.pre_switch_btn);
        if (isLoginTypeSwitchDisabled()) {
            switchBtn.setVisibility(View.GONE);
            return;
        }
        switchBtn.setText(LocaleStrings.getLocalizedString("passport_phone_btn"));
        switchBtn.setOnClickListener(new PhoneLoginClickListener(activity));
    }
}

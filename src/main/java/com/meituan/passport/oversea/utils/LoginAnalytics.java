/*
 * Builds parameter maps for the login flow and sends them as analytics events through
 * StatisticsUtils, as module views, module clicks or page views, for login, verification, account,
 * risk and sign-up screens. Shared helpers turn a numeric login type and an optional sign-up flag
 * into labels (getLoginTypeName, buildLoginTypeParams, buildLoginStatusParams), and most report
 * methods start from those maps and then add keys for their own event. Static methods take an
 * activity, fragment or manager as the event target. Many instance methods, reached through
 * getInstance, pass the singleton itself as the target, and several of them also store the latest
 * login type, sign-up status or account in public fields that the getters read back. Unknown or
 * missing values are sent as the string "-999".
 */
package com.meituan.passport.oversea.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.login.fragment.BindMobilePhoneFragment;
import com.meituan.passport.oversea.login.fragment.MobilePhoneVerifyFragment;
import com.meituan.passport.oversea.plugin.LaunchTaskManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

import java.util.HashMap;
import java.util.Map;

public final class LoginAnalytics {
    /**
     * Holds the type from the latest call that wrote it. sendLoginResultView, reportSuccessView,
     * buildLoginParams, reportLoginStatusCustomView, sendCodeClick, reportCodeSubmitEvent and
     * others all overwrite it, so it is not limited to successful logins.
     */
    public int loginType;
    /**
     * Written only by recordLoginSuccess and reportLoginTypeResult. The other report methods take
     * a sign-up flag but leave this field unchanged.
     */
    public boolean signUpStatus;
    /**
     * Written only by buildAccountParams, and only for a non-empty account, so an empty input
     * keeps the previous value.
     */
    public String account;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile LoginAnalytics instance = null;

    /**
     * Returns a fixed label that almost every event here sends as "type". The PassportSdkManager
     * call before it has its result discarded, so the label does not depend on it.
     */
    public static String getUserTypeName() {
        PassportSdkManager.getInstance();
        return "用户";
    }

    public static String getConsumerTypeName() {
        PassportSdkManager.getInstance();
        return "consumer";
    }

    public String getAccount() {
        return account;
    }

    public boolean isSignUp() {
        return signUpStatus;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Maps a risk code to a label. 101144 and 101135 share the same label, and any unlisted code,
     * for example 0, yields "-999".
     */
    public static String getRiskMessage(int code) {
        switch (code) {
            case 101157:
                return "二次验证";
            case 101144:
            case 101135:
                return "拒绝";
            case 101190:
                return "一次验证";
            case 101258:
                return "防刷";
            default:
                return "-999";
        }
    }
    /**
     * Only 1, 2 and 5 have their own labels. Every other value, including 0 and the 4 that many
     * methods here pass, falls through to the email label. For example, 4 gives "邮箱" and 5 gives
     * "手机号".
     */
    public static String getLoginTypeName(int loginType) {
        // Logs the incoming type before it is mapped.
        MiscUtils.logPassport("UserCenterFix.getLoginType", "TYPE_LOGIN_FACEBOOK 2LoginType.TYPE_LOGIN_GOOGLE1", "loginType = " + loginType);
        if (loginType == 1) {
            return "Google";
        }
        if (loginType == 2) {
            return "Facebook";
        }
        if (loginType != 5) {
            return "邮箱";
        }
        return "手机号";
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static LoginAnalytics getInstance() {
        if (instance == null) {
            synchronized (LoginAnalytics.class) {
                if (instance == null) {
                    instance = new LoginAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new mutable map on each call so callers can add keys to it. For example, 2 gives
     * {status=Facebook, type=用户}.
     */
    public static HashMap<String, Object> buildLoginTypeParams(int loginType) {
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("status", getLoginTypeName(loginType));
        custom.put("type", getUserTypeName());
        return custom;
    }

    /**
     * signUpStatus is a Boolean so that callers can pass null for an unknown status, while
     * primitive arguments autobox. For example, (null, 5) gives status 手机号 and login_status -999,
     * and (true, 1) gives status Google and login_status 注册.
     */
    public static HashMap<String, Object> buildLoginStatusParams(Boolean signUpStatus, int loginType) {
        HashMap<String, Object> custom = buildLoginTypeParams(loginType);
        if (signUpStatus == null) {
            custom.put("login_status", "-999");
        } else {
            custom.put("login_status", signUpStatus ? "注册" : "登录");
        }
        return custom;
    }

    /**
     * Builds its map directly instead of through buildLoginStatusParams, so the event carries no
     * "status" key.
     */
    public static void reportLoginStatusView(FragmentActivity act, boolean isSignUp) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_status", isSignUp ? "注册" : "登录");
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_016naouz_mv", "c_sailor_c_9rv36eas", act, params);
    }

    public static void reportLoginMethodStatusView(FragmentActivity fragmentActivity, boolean isSignUp, String status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_status", isSignUp ? "注册" : "登录");
        params.put("status", status);
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_51711vxb_mv", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    /**
     * The caller supplies both the target and the event id, and only the "type" key is added.
     */
    public static void reportCustomEvent(Object target, String bid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelClick3(bid, "c_sailor_c_9rv36eas", target, params);
    }

    public static void reportFragmentView(FragmentManager manager) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_kg4rsx5e_mv", "c_sailor_c_9rv36eas", manager, params);
    }

    /**
     * Keeps the type and sign-up status of the login that just succeeded for the events after it.
     */
    public void recordLoginSuccess(int loginType2, boolean signUpStatus2) {
        this.loginType = loginType2;
        this.signUpStatus = signUpStatus2;
    }

    public void reportLoginStatusChange(int loginType2, boolean isSignUp) {
        reportVerifyEvent("b_sailor_c_hm8eix7o_mv", loginType2, false, isSignUp);
    }

    public void reportResendCode(int loginType2, boolean isSignUp) {
        reportVerifyEvent("b_sailor_c_1dehsltj_mc", loginType2, true, isSignUp);
    }

    /**
     * Page views here nest the event keys under "custom", while module events pass a flat map.
     * login_type is fixed at 1.
     */
    public static void reportInputState(FragmentActivity fragmentActivity, int code) {
        Map<String, Object> params = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("type", getUserTypeName());
        custom.put("login_type", 1);
        custom.put("input_state", code);
        // page_style and ui_style are added only when HornUtil.marketingInfoDisabled is false.
        // reportLoginTypeClick, reportLoginTypeView and reportSendingMethodView use the same
        // check.
        if (!HornUtil.marketingInfoDisabled) {
            custom.put("page_style", LaunchTaskManager.getInstance().getDisplayLocationName());
            custom.put("ui_style", LaunchTaskManager.getInstance().getEnvironmentName());
        }
        params.put("custom", custom);
        StatisticsUtils.writePageView3(fragmentActivity, "c_sailor_c_9rv36eas", params);
    }

    /**
     * Sends the same kind of input code as reportInputState, but as a flat module view with a
     * different key name.
     */
    public static void reportInputBoxState(FragmentActivity fragmentActivity, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("input_box_state", code);
        params.put("login_type", 1);
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_lt1jpjvg_mv", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    public static void reportEmailFormatView(FragmentActivity fragmentActivity) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", Constants.LoginType.EMAIL.getValue());
        params.put("type", getUserTypeName());
        params.put("format_status", 1);
        StatisticsUtils.writeModelView3("b_sailor_c_3ioke87t_mv", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    public static void reportEmailLoginStatus(FragmentActivity fragmentActivity, boolean isSignUp) {
        // Delegates with the email label as "status".
        reportLoginMethodStatusView(fragmentActivity, isSignUp, Constants.LoginType.EMAIL.getValue());
    }

    /**
     * TextUtils.isEmpty runs before equals, so a null checkKey is handled. A null, empty or
     * unrecognised key leaves "-999".
     */
    public static void reportSocialLoginStatus(FragmentActivity fragmentActivity, boolean isSignUp, String checkKey) {
        String signType = "-999";
        if (!TextUtils.isEmpty(checkKey)) {
            if (checkKey.equals("global_mt_app_group_google")) {
                signType = Constants.LoginType.GOOGLE.getValue();
            } else if (checkKey.equals("global_mt_app_group_facebook")) {
                signType = Constants.LoginType.FACEBOOK.getValue();
            }
        }
        reportLoginMethodStatusView(fragmentActivity, isSignUp, signType);
    }

    /**
     * Repeats the checkKey mapping from reportSocialLoginStatus, so the two must be changed
     * together.
     */
    public static void reportSocialLoginResult(FragmentActivity fragmentActivity, String checkKey, String loginResult) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_result", loginResult);
        String signType = "-999";
        if (!TextUtils.isEmpty(checkKey)) {
            if (checkKey.equals("global_mt_app_group_google")) {
                signType = Constants.LoginType.GOOGLE.getValue();
            } else if (checkKey.equals("global_mt_app_group_facebook")) {
                signType = Constants.LoginType.FACEBOOK.getValue();
            }
        }
        params.put("status", signType);
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_nim9zovn_mv", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    public static void reportPrimaryButtonClick(FragmentActivity fragmentActivity) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelClick3("b_sailor_c_rwev78y4_mc", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    public static void reportSecondaryButtonClick(FragmentActivity fragmentActivity) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelClick3("b_sailor_c_i9khjfcc_mc", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    public static void reportUserTypeView(FragmentActivity fragmentActivity) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", getUserTypeName());
        params.put("select_type", 1);
        StatisticsUtils.writeModelView3("b_sailor_b_ipfjyyrs_mv", "c_sailor_b_78tf9u89", fragmentActivity, params);
    }

    public static void reportEmailSuffixClick(FragmentActivity fragmentActivity, String suffixString) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", getUserTypeName());
        params.put("select_type", 1);
        // A null or empty suffix is sent as "-999".
        params.put("email_suffix", TextUtils.isEmpty(suffixString) ? "-999" : suffixString);
        StatisticsUtils.writeModelClick3("b_sailor_b_ipfjyyrs_mc", "c_sailor_b_78tf9u89", fragmentActivity, params);
    }

    /**
     * Passes true, so the event reports the sign-up label.
     */
    public void reportLoginResult(int loginType2, FragmentActivity fragmentActivity, String loginResult2) {
        sendLoginResultView(fragmentActivity, loginType2, loginResult2, true);
    }

    /**
     * Both branches store loginType2: the true branch sets the field directly and the false branch
     * does so through buildLoginParams. The flag only chooses login_status. For example, (act, 2,
     * r, false) sends status Facebook, login_status 登录 and login_result r.
     */
    public void sendLoginResultView(FragmentActivity fragmentActivity, int loginType2, String loginResult2, boolean isLoading) {
        Map<String, Object> params;
        if (isLoading) {
            this.loginType = loginType2;
            params = buildLoginStatusParams(true, loginType2);
        } else {
            params = buildLoginParams(loginType2);
        }
        params.put("login_result", loginResult2);
        StatisticsUtils.writeModelView3("b_sailor_c_ctgnfmnp_mv", "c_sailor_c_5di55puz", fragmentActivity, params);
    }

    /**
     * signUpMethod is dereferenced without a null check, so it must be non-null here.
     * reportLoginTypeView, by contrast, sends "-999" for null.
     */
    public static void reportLoginTypeClick(FragmentActivity fragmentActivity, Constants.LoginType signUpMethod) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", signUpMethod.getValue());
        params.put("type", getUserTypeName());
        params.put("select_type", 1);
        if (!HornUtil.marketingInfoDisabled) {
            params.put("page_style", LaunchTaskManager.getInstance().getDisplayLocationName());
            params.put("ui_style", LaunchTaskManager.getInstance().getEnvironmentName());
        }
        StatisticsUtils.writeModelClick3("b_sailor_c_nqwx98am_mc", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    /**
     * Records both fields, then sends a page view with the singleton as target and the caller's
     * mcid as the page id, with the params nested under "custom".
     */
    public void  reportLoginTypeResult(int loginType2, String mcid, boolean signUpStatus2) {
        this.loginType = loginType2;
        this.signUpStatus = signUpStatus2;
        HashMap<String, Object> custom = buildLoginStatusParams(Boolean.valueOf(signUpStatus2), loginType2);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        StatisticsUtils.writePageView3((Object) this, mcid, params);
    }

    public static void reportLoginTypeView(FragmentActivity fragmentActivity, Constants.LoginType signUpMethod) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", signUpMethod != null ? signUpMethod.getValue() : "-999");
        params.put("type", getUserTypeName());
        params.put("select_type", 1);
        if (!HornUtil.marketingInfoDisabled) {
            params.put("page_style", LaunchTaskManager.getInstance().getDisplayLocationName());
            params.put("ui_style", LaunchTaskManager.getInstance().getEnvironmentName());
        }
        StatisticsUtils.writeModelView3("b_sailor_c_nqwx98am_mv", "c_sailor_c_9rv36eas", fragmentActivity, params);
    }

    /**
     * Follows the same flag pattern as sendLoginResultView: true gives the sign-up label, false
     * gives the login label, and loginType is stored either way.
     */
    public void reportSuccessView(FragmentActivity fragmentActivity, int loginType2, boolean isLoading) {
        this.loginType = loginType2;
        Map<String, Object> params = isLoading ? buildLoginStatusParams(true, loginType2) : buildLoginParams(loginType2);
        StatisticsUtils.writeModelView3("b_sailor_c_e41joym8_mv", "c_sailor_c_5di55puz", fragmentActivity, params);
    }

    public void reportSuccessClick(FragmentActivity fragmentActivity, int loginType2) {
        // Passes true, so the sign-up label is used.
        reportSuccessView(fragmentActivity, loginType2, true);
    }

    public void reportGuestView(FragmentActivity fragmentActivity) {
        // Passes buildLoginParams(4) to writePageView3 as a flat map rather than nested under
        // "custom". It also sets loginType to 4 as a side effect.
        StatisticsUtils.writePageView3(fragmentActivity, "c_sailor_c_5di55puz", buildLoginParams(4));
    }

    /**
     * Stores loginType2 as a side effect and fixes the status to the login label. For example, 4
     * gives {status=邮箱, type=用户, login_status=登录}.
     */
    public HashMap<String, Object> buildLoginParams(int loginType2) {
        this.loginType = loginType2;
        return buildLoginStatusParams(false, loginType2);
    }

    /**
     * Unlike buildLoginParams, this does not touch the loginType field. The sign-up flag is fixed
     * at true, and account2, even when empty, is passed to the external call whose result is used
     * as the login type.
     */
    public HashMap<String, Object> buildAccountParams(String account2) {
        if (!TextUtils.isEmpty(account2)) {
            this.account = account2;
        }
        return buildLoginStatusParams(true, com.facebook.react.uimanager.events.g.a(account2));
    }

    /**
     * Nests the status map under "custom" for the page view and stores lt in the field.
     */
    public void reportLoginStatusCustomView(FragmentActivity act, int lt) {
        HashMap<String, Object> custom = new HashMap<>();
        this.loginType = lt;
        custom.put("custom", buildLoginStatusParams(true, lt));
        StatisticsUtils.writePageView3(act, "c_sailor_c_5di55puz", custom);
    }

    public void reportCodeButtonClick(FragmentActivity act, int loginType2) {
        sendCodeClick(act, loginType2, true);
    }

    /**
     * Uses the same structure as sendLoginResultView: the flag picks the sign-up or login label,
     * and both paths store the type.
     */
    public void sendCodeClick(FragmentActivity act, int loginType2, boolean isLoading) {
        Map<String, Object> params;
        if (isLoading) {
            this.loginType = loginType2;
            params = buildLoginStatusParams(true, loginType2);
        } else {
            params = buildLoginParams(loginType2);
        }
        StatisticsUtils.writeModelClick3("b_sailor_c_ppjrzhzk_mc", "c_sailor_c_5di55puz", act, params);
    }

    public void reportCodeSubmitClick(FragmentActivity act, int loginType2) {
        reportCodeSubmitEvent(act, loginType2, true);
    }

    /**
     * Same pattern again: the flag picks the label and both paths store loginType2.
     */
    public void reportCodeSubmitEvent(FragmentActivity activity, int loginType2, boolean isLoading) {
        Map<String, Object> params;
        if (isLoading) {
            this.loginType = loginType2;
            params = buildLoginStatusParams(true, loginType2);
        } else {
            params = buildLoginParams(loginType2);
        }
        StatisticsUtils.writeModelClick3("b_sailor_c_vhn5422s_mc", "c_sailor_c_5di55puz", activity, params);
    }

    public void reportCodeView(FragmentActivity activity) {
        // buildLoginParams(4) also resets the loginType field to 4.
        StatisticsUtils.writeModelView3("b_sailor_c_vhn5422s_mv", "c_sailor_c_5di55puz", activity, buildLoginParams(4));
    }

    public static void reportResourceView(FragmentActivity act, boolean passReview) {
        // Fixes sign-up to false and the type to 4, so status is 邮箱 and login_status is 登录.
        HashMap<String, Object> param = buildLoginStatusParams(false, 4);
        param.put("resource_type", passReview ? "是" : "否");
        StatisticsUtils.writeModelView3("b_sailor_c_sm9ub85e_mv", "c_sailor_c_llu44r2x", act, param);
    }

    /**
     * The event id matches reportSignUpStatusView, but the page id differs.
     */
    public static void reportSendCodeView(FragmentActivity act, boolean isSignUp, String fillInMethod, String sendChannel) {
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("fill_in_method", fillInMethod);
        custom.put("send_channel", sendChannel);
        custom.put("login_status", isSignUp ? "注册" : "登录");
        custom.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_lcpxovqo_mv", "c_sailor_c_dt4tc7hf", act, custom);
    }

    public static void reportSignUpStatusView(FragmentActivity act) {
        HashMap<String, Object> params = new HashMap<>();
        // login_status is fixed to the sign-up label whatever the flow.
        params.put("login_status", "注册");
        params.put("type", getUserTypeName());
        StatisticsUtils.writeModelView3("b_sailor_c_lcpxovqo_mv", "c_sailor_c_5di55puz", act, params);
    }

    /**
     * Starts from buildAccountParams, so account2 may be stored, then maps the two booleans to
     * labels.
     */
    public void reportAccountStatusClick(FragmentActivity fragmentActivity, String account2, boolean accountStatus, boolean userStatus) {
        HashMap<String, Object> params = buildAccountParams(account2);
        params.put("user_account_status", accountStatus ? "通过" : "不通过");
        PassportSdkManager.getInstance();
        params.put("user_status", userStatus ? "勾选" : "取消");
        StatisticsUtils.writeModelClick3("b_sailor_c_wnaz7ivy_mc", "c_sailor_c_sc9k3jra", fragmentActivity, params);
    }

    public void reportAccountButtonClick(FragmentActivity fragmentActivity, String account2, String buttonName) {
        HashMap<String, Object> params = buildAccountParams(account2);
        params.put("button_name", buttonName);
        StatisticsUtils.writeModelClick3("b_sailor_c_3ga9r60z_mc", "c_sailor_c_sc9k3jra", fragmentActivity, params);
    }

    public void reportAccountCustomView(FragmentActivity fragmentActivity, String account2) {
        Map<String, Object> params = new HashMap<>();
        params.put("custom", buildAccountParams(account2));
        StatisticsUtils.writePageView3(fragmentActivity, "c_sailor_c_sc9k3jra", params);
    }

    public void reportAccountClick(FragmentActivity fragmentActivity, String account2) {
        // Sends the account map unchanged as a module click.
        StatisticsUtils.writeModelClick3("b_sailor_c_pvtwkang_mc", "c_sailor_c_sc9k3jra", fragmentActivity, buildAccountParams(account2));
    }

    public void reportSendingMethodView(int loginType2, String isDefault, boolean signUpStatus2) {
        MiscUtils.logPassport("UserCenterFix.signUpOrLoginResultMVReport", "call", "loginType = " + loginType2);
        // The "login_status" label follows signUpStatus2, and the fields are not updated.
        HashMap<String, Object> params = buildLoginStatusParams(Boolean.valueOf(signUpStatus2), loginType2);
        if (!HornUtil.marketingInfoDisabled) {
            params.put("page_style", LaunchTaskManager.getInstance().getDisplayLocationName());
            params.put("ui_style", LaunchTaskManager.getInstance().getEnvironmentName());
            // Sits inside the marketing check, so when marketing info is disabled, isDefault is
            // not sent along with the two style keys.
            params.put("sending_method", isDefault);
        }
        StatisticsUtils.writeModelView3("b_sailor_c_bumd2r9y_mv", "c_sailor_c_in50mlsg", this, params);
    }

    public void reportSendingMethodDefault(int loginType2, boolean signUpStatus2) {
        // Sends "-999" as sending_method when no method is given.
        reportSendingMethodView(loginType2, "-999", signUpStatus2);
    }

    /**
     * Carries no "type" key, unlike most events here.
     */
    public void reportReturnMethodView(String returnMethod, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("return_method", returnMethod);
        params.put("status", status);
        StatisticsUtils.writeModelView3("b_sailor_c_lxsrz26p_mv", "c_sailor_c_in50mlsg", this, params);
    }

    public void reportPasswordClick(int loginType2, boolean signUpStatus2) {
        reportLoginEvent("b_sailor_c_fcoffmbv_mc", loginType2, true, signUpStatus2);
    }

    public void reportPasswordView(int loginType2, boolean signUpStatus2) {
        reportLoginEvent("b_sailor_c_fcoffmbv_mv", loginType2, false, signUpStatus2);
    }

    public void reportLoginStatusButtonClick(int loginType2, boolean signUpStatus2) {
        reportVerifyEvent("b_sailor_c_zwbwmta8_mc", loginType2, true, signUpStatus2);
    }

    public void reportRegisterView(FragmentActivity fragmentActivity) {
        StatisticsUtils.writeModelView3("b_sailor_c_ppjrzhzk_mv", "c_sailor_c_5di55puz", fragmentActivity, buildLoginParams(4));
    }

    /**
     * loading picks a click or a view under the same mcid, with page id c_sailor_c_prkx0133. The
     * password and step methods all route through here.
     */
    public void reportLoginEvent(String mcid, int loginType2, boolean loading, boolean isSignUp) {
        Map<String, Object> params = buildLoginStatusParams(Boolean.valueOf(isSignUp), loginType2);
        if (loading) {
            StatisticsUtils.writeModelClick3(mcid, "c_sailor_c_prkx0133", this, params);
        } else {
            StatisticsUtils.writeModelView3(mcid, "c_sailor_c_prkx0133", this, params);
        }
    }

    /**
     * Same structure as reportLoginEvent but with a different page id. reportLoginStatusChange
     * sends a view, while reportResendCode and reportLoginStatusButtonClick send clicks.
     */
    public void reportVerifyEvent(String mcid, int loginType2, boolean loading, boolean isSignUp) {
        Map<String, Object> params = buildLoginStatusParams(Boolean.valueOf(isSignUp), loginType2);
        if (loading) {
            StatisticsUtils.writeModelClick3(mcid, "c_sailor_c_dt4tc7hf", this, params);
        } else {
            StatisticsUtils.writeModelView3(mcid, "c_sailor_c_dt4tc7hf", this, params);
        }
    }

    /**
     * The three step methods differ only in their event id. Each sends a click through
     * reportLoginEvent.
     */
    public void reportFirstStepClick(int t, boolean isSignup) {
        reportLoginEvent("b_sailor_c_z47k1h99_mc", t, true, isSignup);
    }

    public void reportSecondStepClick(int t, boolean isSignup) {
        reportLoginEvent("b_sailor_c_v35tu1cw_mc", t, true, isSignup);
    }

    public void reportThirdStepClick(int t, boolean isSignup) {
        reportLoginEvent("b_sailor_c_rcnmmkw7_mc", t, true, isSignup);
    }

    /**
     * The fragment itself is the event target.
     */
    public static void reportVerifyPhoneView(MobilePhoneVerifyFragment fragment, boolean isSignup, int t) {
        StatisticsUtils.writeModelView3("b_sailor_c_vpr2hl35_mv", "c_sailor_c_dt4tc7hf", fragment, buildLoginStatusParams(isSignup, t));
    }

    public static void reportVerifyButtonClick(FragmentActivity fragmentActivity, boolean isSignup, int t, int button) {
        HashMap<String, Object> params = buildLoginStatusParams(isSignup, t);
        // button index: 0 cancel, 1 SMS, 2 WhatsApp
        params.put("button_name", button == 0 ? "取消" : button == 1 ? "短信" : button == 2 ? "WhatsApp" : "-999");
        StatisticsUtils.writeModelClick3("b_sailor_c_vpr2hl35_mc", "c_sailor_c_dt4tc7hf", fragmentActivity, params);
    }

    public static void reportBindPhoneView(BindMobilePhoneFragment fragment, boolean isSignup, int t) {
        StatisticsUtils.writeModelView3("b_sailor_c_ixwlef60_mv", "c_sailor_c_prkx0133", fragment, buildLoginStatusParams(isSignup, t));
    }

    /**
     * Uses the same button mapping as reportVerifyButtonClick, under a different event id and page
     * id.
     */
    public static void reportBindButtonClick(FragmentActivity fragmentActivity, boolean isSignup, int t, int button) {
        HashMap<String, Object> params = buildLoginStatusParams(isSignup, t);
        // button index: 0 cancel, 1 SMS, 2 WhatsApp
        params.put("button_name", button == 0 ? "取消" : button == 1 ? "短信" : button == 2 ? "WhatsApp" : "-999");
        StatisticsUtils.writeModelClick3("b_sailor_c_ixwlef60_mc", "c_sailor_c_prkx0133", fragmentActivity, params);
    }

    /**
     * Sends loginResult as an Integer, while the four-argument overload sends a String.
     */
    public void reportLoginResultCode(int t, int loginResult, boolean isSignUp) {
        HashMap<String, Object> params = buildLoginStatusParams(isSignUp, t);
        params.put("login_result", loginResult);
        StatisticsUtils.writeModelView3("b_sailor_c_jniwqay8_mv", "c_sailor_c_dt4tc7hf", this, params);
    }

    /**
     * signup may be null, which is reported as "-999". The type is fixed at 4.
     */
    public void reportChangeResultView(Boolean signup, boolean flag) {
        HashMap<String, Object> param = buildLoginStatusParams(signup, 4);
        param.put("change_result", flag ? "是" : "否");
        StatisticsUtils.writeModelView3("b_sailor_c_v8om1bsi_mv", "c_sailor_c_in50mlsg", this, param);
    }

    /**
     * Same shape as reportChangeResultView, but sends "pop_type".
     */
    public void reportPopupView(Boolean signup, boolean flag) {
        HashMap<String, Object> param = buildLoginStatusParams(signup, 4);
        param.put("pop_type", flag ? "是" : "否");
        StatisticsUtils.writeModelView3("b_sailor_c_e1t17pn2_mv", "c_sailor_c_in50mlsg", this, param);
    }

    /**
     * Instance counterpart of reportResourceView that takes a nullable sign-up flag and uses
     * different ids.
     */
    public void reportResourceChange(Boolean isSignUp, boolean passReview) {
        HashMap<String, Object> params = buildLoginStatusParams(isSignUp, 4);
        params.put("resource_type", passReview ? "是" : "否");
        StatisticsUtils.writeModelView3("b_sailor_c_pm8f7kc7_mv", "c_sailor_c_llu44r2x", this, params);
    }

    /**
     * isSignUp is an int code. 1 maps to true, 2 to false, and any other value to null, which
     * buildLoginStatusParams reports as "-999". reportLoginResultCode repeats the same mapping, so
     * keep the two in step.
     */
    public void reportRiskResultView(int isSignUp, int loginType2, int riskType) {
        Boolean signup = null;
        if (isSignUp != 1) {
            if (isSignUp == 2) {
                signup = false;
            }
        } else {
            signup = true;
        }
        HashMap<String, Object> params = buildLoginStatusParams(signup, loginType2);
        // Unlisted risk codes are sent as "-999".
        params.put("risk_type", getRiskMessage(riskType));
        // is_second_time is always sent as 0 from this method.
        params.put("is_second_time", 0);
        StatisticsUtils.writeModelView3("b_sailor_c_6coem4yv_mv", "c_sailor_c_in50mlsg", this, params);
    }

    /**
     * isSignUp is decoded the same way as in reportRiskResultView: 1 gives true, 2 gives false,
     * and any other value gives null.
     */
    public void reportLoginResultCode(int isSignUp, int loginType2, int riskType, String result) {
        Boolean signup = null;
        if (isSignUp != 1) {
            if (isSignUp == 2) {
                signup = false;
            }
        } else {
            signup = true;
        }
        HashMap<String, Object> params = buildLoginStatusParams(signup, loginType2);
        params.put("login_result", result);
        params.put("risk_type", getRiskMessage(riskType));
        StatisticsUtils.writeModelView3("b_sailor_c_2yxrsequ_mv", "c_sailor_c_in50mlsg", this, params);
    }

    public static void reportRiskCustomView(FragmentActivity fragmentActivity) {
        Map<String, Object> params = new HashMap<>();
        // Nests the status map under "custom". The sign-up flag is fixed at false and the type at
        // 4.
        params.put("custom", buildLoginStatusParams(false, 4));
        StatisticsUtils.writePageView3(fragmentActivity, "c_sailor_c_llu44r2x", params);
    }

    public static void reportRiskClick(FragmentActivity fragmentActivity) {
        StatisticsUtils.writeModelClick3("b_sailor_c_yfgqdxvn_mc", "c_sailor_c_llu44r2x", fragmentActivity, buildLoginStatusParams(false, 4));
    }

    public static void reportRejectClick(FragmentActivity fragmentActivity) {
        StatisticsUtils.writeModelClick3("b_sailor_c_xbyyaibh_mc", "c_sailor_c_llu44r2x", fragmentActivity, buildLoginStatusParams(false, 4));
    }

    public static void reportHelpClick(FragmentActivity fragmentActivity) {
        StatisticsUtils.writeModelClick3("b_sailor_c_dgfzw1kd_mc", "c_sailor_c_llu44r2x", fragmentActivity, buildLoginStatusParams(false, 4));
    }

    public static void reportRiskTypeView(FragmentActivity fragmentActivity, int riskType) {
        // Uses buildLoginTypeParams, so the event has no login_status key.
        HashMap<String, Object> params = buildLoginTypeParams(4);
        params.put("risk_type", getRiskMessage(riskType));
        StatisticsUtils.writeModelView3("b_sailor_c_5g9scxb0_mv", "c_sailor_c_in50mlsg", fragmentActivity, params);
    }

    public static void reportRiskView(FragmentActivity fragmentActivity) {
        StatisticsUtils.writeModelView3("b_sailor_c_pejljg5u_mv", "c_sailor_c_llu44r2x", fragmentActivity, buildLoginTypeParams(4));
    }

    public static void reportRiskChangeView(int riskType, FragmentActivity fragmentActivity, String isSuccess) {
        HashMap<String, Object> params = buildLoginTypeParams(4);
        params.put("change_result", isSuccess);
        params.put("risk_type", getRiskMessage(riskType));
        StatisticsUtils.writeModelView3("b_sailor_c_vtlbaqti_mv", "c_sailor_c_in50mlsg", fragmentActivity, params);
    }

    public static void reportRiskChangeResult(FragmentActivity fragmentActivity, String changeResult) {
        HashMap<String, Object> params = buildLoginTypeParams(4);
        params.put("change_result", changeResult);
        // risk_type is a fixed label here rather than one from getRiskMessage.
        params.put("risk_type", "人机验证");
        StatisticsUtils.writeModelView3("b_sailor_c_wteo2orl_mv", "c_sailor_c_llu44r2x", fragmentActivity, params);
    }

    public static void reportButtonClick(FragmentActivity fragmentActivity, String buttonName) {
        // The sign-up flag is fixed at true and the type at 4, giving status 邮箱 and login_status
        // 注册.
        HashMap<String, Object> params = buildLoginStatusParams(true, 4);
        params.put("button_name", buttonName);
        StatisticsUtils.writeModelClick3("b_sailor_c_2ba1js2c_mc", "c_sailor_c_08edbzx5", fragmentActivity, params);
    }
}

/*
 * Routes the user to login sub-pages: bind mobile, email verification and OAuth registration. When
 * the caller is already UserLoginActivity, it navigates in place through the navigation controller
 * of the fragment container. Otherwise openLoginPage starts a new activity through a
 * passport-scheme VIEW intent and passes the target page label as first_fragment_name. The
 * launching activity is remembered weakly in lastActivity, so finishLastActivity can close it
 * later; clearLastActivity drops it without finishing it.
 */
package com.meituan.passport.oversea.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.Gson;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.UserLoginActivity;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.navigation.Navigation;

import java.lang.ref.WeakReference;

public final class LoginRouter {
    /**
     * Set only by openLoginPage, and held weakly so the remembered activity can still be garbage
     * collected.
     */
    public static WeakReference<Activity> lastActivity;

    public static void clearLastActivity() {
        lastActivity = null;
    }

    public static void finishLastActivity() {
        // The reference is cleared whether or not the activity was still alive, so a second call
        // does nothing.
        if (lastActivity != null && lastActivity.get() != null) {
            MachUtils.finishActivity(lastActivity.get());
        }
        lastActivity = null;
    }

    /**
     * 跳转到绑定新手机号页面
     */
    public static void jumpToBindMobile(Activity activity, ApiException e, int loginType, String email) {
        // Inside the login activity, the bind page is pushed in place with login and password
        // status both true; anywhere else, the same values are packed and a new login page is
        // opened with the bind-mobile label.
        if (activity instanceof UserLoginActivity) {
            jumpToBindMobileInActivity(activity, e, loginType, true, true, email);
        } else {
            String ticket = "";
            User user = null;
            // ticket stays "" when e is null, but becomes null when e.data has no
            // bindMobileTicket, because getJsonString returns null in that case.
            if (e != null) {
                ticket = ProtocolUtils.getJsonString(e.data, "bindMobileTicket");
                String userString = ProtocolUtils.getJsonString(e.data, "user");
                if (!TextUtils.isEmpty(userString)) {
                    // A user string that Gson cannot parse is ignored, which leaves user null and
                    // the WhatsApp switch false.
                    try {
                        user = new Gson().fromJson(userString, User.class);
                    } catch (Exception ignored) {
                    }
                }
            }
            LoginParams loginParams = new LoginParams();
            loginParams.setTicket(ticket)
                    .setUser(null)
                    .setLoginStatus(true)
                    .setLoginType(loginType)
                    .setPasswordStatus(true)
                    .setEmail(email)
                    .setPassword("")
                    .setFromMpThreeLogin()
                    .setWhatsappSwitch(null != user && user.whatsAppSwitch);
            openLoginPage(activity,
                    loginParams.toBundle(),
                    LocaleStrings.getStringResource(
                            StringIds.passport_login_label_bind_mobile_phone));
        }
    }

    /**
     * 跳转到绑定新手机号页面（当前的Activity已经是UserLoginActivty）
     */
    public static void jumpToBindMobileInActivity(Activity activity, ApiException e,
                                                  int loginType, boolean loginStatus,
                                                  boolean pwdStatus, String email) {
        // Does nothing when the activity is of another type or is finishing; unlike
        // jumpToBindMobile, the login and password status come from the caller.
        if (activity instanceof UserLoginActivity && !activity.isFinishing()) {
            String ticket = "";
            User user = null;
            if (e != null) {
                ticket = ProtocolUtils.getJsonString(e.data, "bindMobileTicket");
                String userString = ProtocolUtils.getJsonString(e.data, "user");
                if (!TextUtils.isEmpty(userString)) {
                    try {
                        user = new Gson().fromJson(userString, User.class);
                    } catch (Exception ignored) {
                    }
                }
            }
            LoginParams loginParams = new LoginParams();
            loginParams.setTicket(ticket)
                    .setUser(null)
                    .setLoginStatus(loginStatus)
                    .setLoginType(loginType)
                    .setPasswordStatus(pwdStatus)
                    .setEmail(email)
                    .setPassword("")
                    .setWhatsappSwitch(null != user && user.whatsAppSwitch);
            Bundle bundle = loginParams.toBundle();
            View container = activity.findViewById(ResourceIds.fragment_container);
            // Without a fragment container there is no navigation controller to use, so the call
            // silently does nothing.
            if (container != null) {
                Navigation.findNavController(container).navigate(LoginNavigateType.BindMobilePhone.getIdRes(), bundle);
            }
        }
    }

    /**
     * 跳转邮箱验证页面（邮箱登录/注册）
     */
    public static void jumpToEmailVerify(Activity activity, AgainCountDownBean bean) {
        // bean is read without a null check, so callers must pass one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        // isNormal is handed over through setBundle, while ticket, email and login type 4 are set
        // as LoginParams fields.
        bundle.putBoolean("isNormal", bean.isNormal);

        LoginParams loginParams = new LoginParams();
        loginParams.setTicket(bean.ticket);
        loginParams.setEmail(bean.email);
        loginParams.setLoginType(4);
        loginParams.setBundle(bundle);
        Bundle container = loginParams.toBundle();

        // isSignUp picks the register or the login verify destination when navigating in place,
        // and the matching label when a new page must be opened.
        if (activity instanceof UserLoginActivity) {
            if (bean.isSignUp) {
                Navigation.findNavController(activity.findViewById(ResourceIds.fragment_container))
                        .navigate(LoginNavigateType.EmailRegisterVerify.getIdRes(), container);
            } else {
                Navigation.findNavController(activity.findViewById(ResourceIds.fragment_container))
                        .navigate(LoginNavigateType.EmailLoginVerify.getIdRes(), container);
            }
        } else {
            openLoginPage(activity,
                    container,
                    LocaleStrings.getStringResource(bean.isSignUp ? StringIds.passport_login_label_email_register_verify
                            : StringIds.passport_login_label_email_login_verify));
        }
    }

    /**
     * 第三方登录补充注册信息页面
     */
    public static void jumpToOauthRegister(Activity activity, Bundle bundle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The caller's bundle is forwarded unchanged, either to the OauthRegister destination or
        // to a new login page.
        if (activity instanceof UserLoginActivity) {
            Navigation.findNavController(activity.findViewById(ResourceIds.fragment_container))
                    .navigate(LoginNavigateType.OauthRegister.getIdRes(), bundle);
        } else {
            openLoginPage(activity, bundle, LocaleStrings.getStringResource(StringIds.passport_login_label_oauth_register)
            );
        }
    }

    public static void openLoginPage(Activity activity, Bundle bundle, String fragmentName) {
        // Returns without launching when the activity is not alive or no page label is given; in
        // that case lastActivity is also left unchanged.
        if (!MachUtils.isActivityAlive(activity) || TextUtils.isEmpty(fragmentName))
            return;
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("passport");
        uriBuilder.authority("www.app.example");
        uriBuilder.appendEncodedPath("login");
        Uri uri = uriBuilder.build();
        Intent intent = new Intent();
        // NEW_TASK lets the intent start outside an existing task stack, and setPackage limits
        // resolution to activities in this app's own package.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(SecurityHelper.getContext().getPackageName());
        intent.setData(uri);
        intent.putExtra("first_fragment_name", fragmentName);
        // Caller extras are added after first_fragment_name, so a bundle key with that same name
        // would override the label.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Recorded only after startActivity returns, for finishLastActivity to use later.
        lastActivity = new WeakReference<>(activity);
    }
}

/*
 * Turns an API response's numeric "code" into account handling: auth codes 401 to 405 start a
 * passive logout, 5001 shows a passport-expired toast, and 5002 or 50103 log out through
 * LoginManager and show a toast if a user was logged in. Each of those branches first calls
 * tryStandardizeToken on the raw call and returns early when it reports true. handleException
 * returns true for these codes and false for a missing or other code, and shouldHandleError
 * accepts the same set. Warning texts come from the i18n client for the project and namespace read
 * once from the baseline props.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.n0;
import androidx.camera.video.e0;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.meituan.multiprocess.i;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.gson.JsonObject;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.mtplayer.video.proxy.ProxyUtils;
import com.meituan.passport.PassiveLogoutManager;
import com.meituan.passport.pojo.LogoutInfo;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.rallavik.android.i18n.b;

public class UserException extends ApiException {
    /**
     * Read once when the class loads. If BaselineState.getProps() is not a SailorInit.SailorProps,
     * the cast throws and class initialization fails, so the props must be set before this class
     * is first used.
     */
    public static final String I18N_PROJECT_ID =
            ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId();
    public static final String I18N_NAMESPACE_ID =
            ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId();

    /**
     * Any exception from the lookup is logged and swallowed, so the result is null both on failure
     * and when no text exists. Callers check it with TextUtils.isEmpty before showing it.
     */
    @Nullable
    public static String getWarningText(String key) {
        String txt = null;
        try {
            txt = b.n(I18N_PROJECT_ID, I18N_NAMESPACE_ID).getText(key);
        } catch (Exception e) {
            i.E("ApiException", n0.a(e, new StringBuilder("getWarningTxt error: ")));
        }
        e0.c("getWarningTxt： ", txt, "ApiException");
        return txt;
    }

    /**
     * data must be non-null, and a JSON object without "code" returns false before anything else
     * runs. The value must be a primitive that converts to an int, such as 401 or "401". The
     * method returns true whenever a handled branch ran, even if that branch showed no toast.
     */
    public static boolean handleException(
            final String url, final JsonObject data, final c rawCall) {

        if (!data.has("code")) {
            i.m("ApiException", "handleException no code, return");
            return false;
        }
        int code = data.getAsJsonPrimitive("code").getAsInt();
        if (isAuthErrorCode(code)) {
            // 账号、token过期 401-405
            boolean tokenStandardized = tryStandardizeToken(code, rawCall);
            i.m("ApiException", "onSDKHandleError code:" + code + ", tokenStandardized:" + tokenStandardized);
            if (tokenStandardized) {
                return true;
            }
            String packageName =
                    AppUtil.getPackageName(SecurityHelper.getContext().getApplicationContext());
            LogoutInfo.NativeUrlData nativeUrlData =
                    new LogoutInfo.NativeUrlData(TextUtils.isEmpty(url) ? "" : url, code);
            LogoutInfo logoutInfo = new LogoutInfo(packageName, nativeUrlData, null);
            // 走自动退出流程;
            FragmentManager supportFragmentManager = null;
            PassiveLogoutManager logoutManager = PassiveLogoutManager.getInstance();
            Activity currentActivity =
                    CurrentActivityTracker.instance.getCurrentActivity();
            // Only a FragmentActivity has a support FragmentManager; for any other activity,
            // logout still runs with a null manager after the error log.
            if (currentActivity instanceof FragmentActivity) {
                supportFragmentManager = ((FragmentActivity) currentActivity).getSupportFragmentManager();
            } else {
                i.E("ApiException", "onSDKHandleError TopA Activity is not FragmentActivity, return: ");
            }
            logoutManager.logout(supportFragmentManager, code, logoutInfo);
        } else if (code == 5001) {
            boolean tokenStandardized = tryStandardizeToken(code, rawCall);
            i.m("ApiException", "onPassportTimeout tokenStandardized:" + tokenStandardized);
            if (tokenStandardized) {
                return true;
            }
            // 认证过期
            Context context = SecurityHelper.getContext();
            String msg = getWarningText("account_passport_error1");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils3.showToast(context, 0, msg);
                i.m("ApiException", "onPassportTimeout success return");
            }
        } else if (code == 5002 || code == 50103) {
            // 账户异常
            boolean tokenStandardized = tryStandardizeToken(code, rawCall);
            i.m("ApiException", "goLogOut errorCode:" + code + ", url:" + url + ", tokenStandardized:" + tokenStandardized);
            if (tokenStandardized) {
                return true;
            }
            // Read before logoutNativeUrl, so the toast below depends on the login state before
            // this call.
            boolean isLogin = LoginManager.isLoggedIn();
            LoginManager.getInstance()
                    .logoutNativeUrl(
                            code,
                            url,
                            new ProxyUtils(0));
            if (isLogin) {
                Context context = SecurityHelper.getContext();
                String msg = getWarningText("account_passport_error2");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils3.showToast(context, 0, msg);
                    i.m("ApiException", "goLogOut success return");
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * The result is exactly what i.q returns for rawCall. A true value makes each handled branch
     * of handleException return true at once, with no logout or toast.
     */
    public static boolean tryStandardizeToken(int code, c rawCall) {

        boolean ignoreError = i.q(rawCall);

        return ignoreError;
    }

    public static boolean isAuthErrorCode(int code) {
        return 401 == code
                || 402 == code
                || 403 == code
                || 404 == code
                || 405 == code;
    }

    /**
     * Accepts exactly the codes that handleException acts on (401 to 405, 5001, 5002 and 50103),
     * so the two must change together.
     */
    public static boolean shouldHandleError(int errorCode) {
        return isAuthErrorCode(errorCode) || errorCode == 5001 || errorCode == 5002 || errorCode == 50103;
    }

    /**
     * Passes code 0 and a null message to ApiException; every other member of the class is static.
     */
    protected UserException() {
        super(0, (String) null);
    }
}

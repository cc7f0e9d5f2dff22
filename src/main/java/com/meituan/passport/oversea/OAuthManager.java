/*
 * Drives third-party OAuth login and the email pre-check that comes before email-code login,
 * through a lazily created singleton. An OAuth result returns through onActivityResult, which sets
 * the shared monitor field and then calls performOAuthLogin. That method's callback reads monitor
 * when the response arrives and then completes login, repeats the login after risk verification,
 * or routes to registration, mobile binding or an email-exists dialog. The dialog's log-in button
 * starts EmailCodeClickListener, which calls back into preCheckEmail. preCheckEmail stores a
 * result that carries a token in CountDownCache, so the listener can reuse it for a minute, and it
 * repeats itself after risk verification.
 */
package com.meituan.passport.oversea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.MiscUtils;
import com.facebook.react.uimanager.events.g;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.bean.SignUpExceptionResult;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.monitor.module.OAuthMonitor;
import com.meituan.passport.oversea.monitor.module.UserRiskCheckMonitor;
import com.meituan.passport.oversea.network.OAuthNetworkService;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginRouter;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.pojo.PreCheckResult;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.User;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.Date;

public final class OAuthManager {
    /**
     * Set only in onActivityResult, before performOAuthLogin is called; the login callbacks read
     * it when the response arrives, so a later assignment on this shared singleton replaces the
     * monitor those callbacks report to.
     */
    public OAuthMonitor monitor;

    /**
     * Builds an explicit intent for OAuthProxyActivity inside the calling app's own package and
     * carries the provider type under "key_oauth_type"; returns null when context is null.
     */
    public static Intent createOAuthIntent(Context context, String oauthType) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), OAuthProxyActivity.class.getCanonicalName());
        intent.putExtra("key_oauth_type", oauthType);
        return intent;
    }

    /**
     * Returns null when data is null, when the extra is missing, or when it holds some other
     * Parcelable type; performOAuthLogin uses the same "key_oauth_result" key when it builds the
     * registration bundle.
     */
    public static OAuthResult parseOAuthResult(Intent data) {
        if (data == null) {
            return null;
        }
        Parcelable extra = data.getParcelableExtra("key_oauth_result");
        if (extra instanceof OAuthResult) {
            return (OAuthResult) extra;
        }
        return null;
    }

    public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) {
            return;
        }
        // Only request code 1 is handled; any other code is ignored.
        if (requestCode == 1) {
            OAuthResult result = parseOAuthResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Assigned before performOAuthLogin so the callbacks there have a monitor to
                // report to.
                monitor = (OAuthMonitor) androidx.appcompat.app.a_2.d("oauth_login_facebook");
                if (result != null) {
                    monitor.setPlatform(result.getOauthType());
                    performOAuthLogin(activity, result, "", "", "");
                }
                LoginAnalytics.getInstance().reportLoginResult(g.a(result.getOauthType()), activity, "1");
            } else if (result != null) {
                LoginAnalytics.getInstance().reportLoginResult(g.a(result.getOauthType()), activity, String.valueOf(result.getErrorCode()));
                if (result.getErrorCode() != -1001) {
                    if (result.getErrorCode() == -1002) {
                        MachUtils.showToast(activity, result.getErrorMessage());
                    } else {
                        MachUtils.showToast(activity, LocaleStrings.getLocalizedString("passport_thirdAuth_error"));
                    }
                }
            }
        }
    }

    public void performOAuthLogin(FragmentActivity activity, OAuthResult oauthResult, String ticket, String targetAccountInfo, String riskVerifyCheckID) {
        // Google is the default source; only the exact Facebook type string switches it, and the
        // same test later picks login type 2 (Facebook) or 1 (anything else) for UserCenter.
        Constants.FROM loginFrom = Constants.FROM.GOOGLE_LOGIN;
        if (TextUtils.equals(oauthResult.getOauthType(), "global_mt_app_group_facebook")) {
            loginFrom = Constants.FROM.FACEBOOK_LOGIN;
        }
        final SceneInfo sceneInfo = new SceneInfo(loginFrom, 2, g.a(oauthResult.getOauthType()), "\u4e09\u65b9\u6388\u6743");
        // The ticket, target account info and risk check ID are empty on the first attempt and are
        // filled in when onVerifySuccess repeats the login.
        Call<User> call = OAuthNetworkService.getInstance().oauthLoginFull(oauthResult, ticket, targetAccountInfo, riskVerifyCheckID, "false", null, true);
        // The executor gets its call, fragment manager and callback before execute() sends the
        // request.
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setFragmentManager(activity.getSupportFragmentManager());
        executor.setCallback(new PassportVerifyCallback<User>(activity, sceneInfo) {
            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                // Only a successful response with a body completes login; any other response is
                // reported to the monitor as a failure with code -1.
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    User user = response.getBody();
                    // newreg equal to 1 marks a newly registered account; any other value is
                    // treated as an existing one.
                    boolean isNewReg = user.newreg == 1;
                    LoginAnalytics.getInstance().reportSocialLoginStatus(activity, isNewReg, oauthResult.getOauthType());
                    if (TextUtils.equals(oauthResult.getOauthType(), "global_mt_app_group_facebook")) {
                        UserCenter.getInstance(activity).loginSuccess(user, 2, isNewReg);
                        MiscUtils.logPassport("UserCenterFix.PassportOauthManager", "call", "LoginType.TYPE_LOGIN_FACEBOOK = 2");
                        LoginAnalytics.getInstance().reportSendingMethodDefault(2, isNewReg);
                    } else {
                        UserCenter.getInstance(activity).loginSuccess(user, 1, isNewReg);
                        MiscUtils.logPassport("UserCenterFix.PassportOauthManager", "call", "LoginType.TYPE_LOGIN_GOOGLE = 1");
                        LoginAnalytics.getInstance().reportSendingMethodDefault(1, isNewReg);
                    }
                    LoadingManager.showSuccessToast(activity.getSupportFragmentManager(), LocaleStrings.getLocalizedString("passport_login_success_tip"), activity);
                    monitor.reportSuccess();
                } else {
                    monitor.reportFailure(-1, "", "response is null");
                }
            }

            // Runs after risk verification completes. It repeats the whole login with the login
            // ticket parsed from the exception data and the values returned by verification.
            @Override
            public void onVerifySuccess(@Nullable ApiException exception, String ticket, String mobileOrMail) {
                String loginTicket = PayRecceUtils.parseTicket(exception.data);
                performOAuthLogin(activity, oauthResult, loginTicket, ticket, mobileOrMail);
            }

            @Override
            public void onFail(Call<User> call, @Nullable ApiException exception) {
                // The server error code selects the next step, and the codes are checked in order;
                // super.onFail, the default failure handling, runs only in the last two code
                // branches and for a null exception.
                if (exception != null) {
                    // Account not yet registered: the sign-up data from the error fills in the
                    // OAuth result, and the registration page receives it together with the
                    // sign-up ticket in one bundle.
                    if (exception.code == 101262) {
                        LoginAnalytics.getInstance().reportSocialLoginStatus(activity, true, oauthResult.getOauthType());
                        SignUpExceptionResult rst = PayRecceUtils.parseSignUpResult(exception.data);
                        LoginParams loginParams = new LoginParams();
                        loginParams.setTicket(rst.ticket);
                        Bundle bundle = loginParams.toBundle();
                        oauthResult.setName(rst.nickName);
                        oauthResult.setEmail(rst.email);
                        oauthResult.setShouldSetEmail(rst.shouldSetEmail);
                        oauthResult.setShouldCollectEmail(rst.shouldCollectEmail);
                        // Stored under the same key that parseOAuthResult reads.
                        bundle.putParcelable("key_oauth_result", oauthResult);
                        LoginRouter.jumpToOauthRegister(activity, bundle);
                    } else if (exception.code == 101066) {
                        String email = ProtocolUtils.getJsonString(exception.data, "email");
                        showEmailExistsDialog(activity, email);
                    } else if (exception.code == 101155) {
                        // Reported to the monitor as a success before routing to mobile binding
                        // with the error, the provider type and the result's email.
                        monitor.reportSuccess();
                        LoginRouter.jumpToBindMobile(activity, exception, g.a(oauthResult.getOauthType()), oauthResult.getEmail());
                    } else if (exception.code == 101190 || exception.code == 101157 || exception.code == 101135 || exception.code == 101144) {
                        LoginAnalytics.getInstance().reportSocialLoginStatus(activity, false, oauthResult.getOauthType());
                        monitor.reportFailure(exception.code, exception.type, exception.getMessage());
                        super.onFail(call, exception);
                    } else {
                        monitor.reportFailure(exception.code, exception.type, exception.getMessage());
                        super.onFail(call, exception);
                    }
                } else {
                    // A null exception still gets the default failure handling, followed by a
                    // monitor failure with code -1.
                    super.onFail(call, null);
                    monitor.reportFailure(-1, "", "exception is null");
                }
            }
        });
        executor.execute();
    }

    /**
     * Does nothing when the activity is null or finishing; otherwise the dialog is shown on its
     * fragment manager.
     */
    private void showEmailExistsDialog(FragmentActivity activity, String email) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CheckDialog checkDialog = CheckDialog.newInstance(activity.getSupportFragmentManager());
        checkDialog.setCancelableFlag(true);
        checkDialog.setContent(LocaleStrings.getLocalizedString("passport_thirdparty_email_exist"));
        checkDialog.setLeftText(LocaleStrings.getLocalizedString("passport_cancel"));
        checkDialog.setRightText(LocaleStrings.getLocalizedString("passport_to_log_in"));
        // Cancel only records the click through TrackingClickListener.
        checkDialog.setLeftClickListener(new TrackingClickListener());
        // The log-in button is given this same manager, so the listener's pre-check runs through
        // preCheckEmail here.
        checkDialog.setRightClickListener(new EmailCodeClickListener(this, activity, email));
        checkDialog.showSafely();
    }

    /**
     * ticket and riskVerifyCheckId are empty on a first call and come from risk verification when
     * onVerifySuccess repeats the call.
     */
    public void preCheckEmail(final FragmentActivity activity, final String email, String ticket, String riskVerifyCheckId) {
        LoginAnalytics.getInstance().reportEmailFormatView(activity);
        PassportSdkManager passportSdkManager = PassportSdkManager.getInstance();
        // The SDK secret key is sent with every check request made here.
        String secretKey = passportSdkManager.getSecretKey();
        final SceneInfo sceneInfo = new SceneInfo(Constants.FROM.PRE_CHECK, -999, 4, "-999");
        Call<PreCheckResult> call = EmailApiClient.getInstance().checkEmail(email, secretKey, ticket, riskVerifyCheckId);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(4);
        executor.setLoadingText("-999");
        executor.setFragmentManager(activity.getSupportFragmentManager());
        executor.setCallback(new PassportVerifyCallback<PreCheckResult>(activity, sceneInfo) {
            @Override
            public void onVerifySuccess(@Nullable ApiException exception, String ticket, String mobileOrMail) {
                // The verification's ticket is passed as the ticket and mobileOrMail as the risk
                // check ID, so the repeated check carries the passed verification.
                preCheckEmail(activity, email, ticket, mobileOrMail);
            }

            @Override
            public void onSuccess(Call<PreCheckResult> call, Response<PreCheckResult> response) {
                Constants.LoginType loginType = Constants.LoginType.EMAIL;
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    PreCheckResult preCheckResult = response.getBody();
                    LoginAnalytics.getInstance().reportEmailLoginStatus(activity, preCheckResult.isSignUp);
                    String staticToken = preCheckResult.userTicket;
                    boolean isSignUp = preCheckResult.isSignUp;
                    boolean isNormal = preCheckResult.isNormal;
                    boolean hasPassword = preCheckResult.hasPassword;
                    // Wall-clock milliseconds, the same clock EmailCodeClickListener compares
                    // against its 60,000 ms reuse window.
                    long nowTimestamp = new Date().getTime();
                    AgainCountDownBean bean = new AgainCountDownBean();
                    bean.email = email;
                    bean.staticToken = staticToken;
                    bean.lastRequestTimestamp = nowTimestamp;
                    bean.isSignUp = isSignUp;
                    bean.isNormal = isNormal;
                    bean.hasPassword = hasPassword;
                    // Only a non-empty userTicket is cached and followed to email verification; an
                    // empty one is reported as a failure and leaves the cache unchanged.
                    if (!TextUtils.isEmpty(staticToken)) {
                        ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportSuccess();
                        CountDownCache.save("passport_oversea_oauth_email_authorized_risk_check_count_down_key", bean);
                        LoginRouter.jumpToEmailVerify(activity, bean);
                        PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "\u6210\u529f", "-999");
                    } else {
                        ApiException ticketEmptyError = DefaultDebugConfig.ticketEmptyError();
                        ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(ticketEmptyError);
                        PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "\u5931\u8d25", String.valueOf(ticketEmptyError.code));
                    }
                } else {
                    // A failed or bodiless response is reported with the code of the
                    // response-empty error.
                    ApiException exception = DefaultDebugConfig.responseEmptyError();
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(exception);
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "\u5931\u8d25", String.valueOf(exception.code));
                }
            }

            @Override
            public void onFail(Call<PreCheckResult> call, @Nullable ApiException exception) {
                // Default failure handling runs first; the analytics code falls back to -999 when
                // the exception is null.
                super.onFail(call, exception);
                ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(exception);
                PassportAnalytics.reportVerifyAccountName(Constants.LoginType.EMAIL.getValue(), "-999", "\u5931\u8d25", exception != null ? String.valueOf(exception.code) : "-999");
            }
        });
        executor.execute();
    }

    /**
     * Volatile, so a thread that sees a non-null reference also sees the fully constructed
     * manager.
     */
    public static volatile OAuthManager instance;

    /**
     * Double-checked locking: the unlocked read skips synchronizing once the manager exists, and
     * the second read inside the lock stops two threads from each creating one; the local copy
     * means the volatile field is read once on the fast path.
     */
    public static OAuthManager getInstance() {
        OAuthManager tmp = instance;
        if (tmp == null) {
            synchronized (OAuthManager.class) {
                tmp = instance;
                if (tmp == null) {
                    tmp = new OAuthManager();
                    instance = tmp;
                }
            }
        }
        return tmp;
    }
}

/*
 * Drives the email verification-code login screen: it requests a code for the email ticket,
 * restores or starts the resend countdown, submits the typed code and completes the login.
 * sendVerifyCode first checks CountDownCache under cacheKey and calls the apply API only when no
 * entry is found; a successful apply stores the returned serialNumber, which checkoutVerifyCode
 * sends along with the code. Both requests run through RequestExecutor with a
 * PassportVerifyCallback, whose onVerifySuccess repeats the same request with the pinSign and
 * traceId from an extra verification step. The user field is shared by the login success path, the
 * observer and onActivityResult, which finishes a login held back for the set-password page.
 */
package com.meituan.passport.oversea.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.a_2;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.login.BaseVerifyCodeFragment;
import com.meituan.passport.oversea.monitor.BaseMonitor;
import com.meituan.passport.oversea.monitor.MonitorFactory;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginRouter;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.meituan.passport.oversea.utils.CountryCodeUtils;
import com.meituan.passport.oversea.view.ToastType;
import com.meituan.passport.pojo.EmailVerifyCodeResult;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.SetPasswordEvent;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;
import com.rallavik.android.i18n.util.RTLUtil;

import java.util.Observable;
import java.util.Observer;

public class EmailLoginVerifyFragment extends BaseVerifyCodeFragment {
    private String email;
    private String ticket;
    private String serialNumber;
    /**
     * Login type 4 is passed to every executor, analytics call and UserCenter login on this
     * screen, so all of them report the same login type.
     */
    private final int loginType = 4;
    /**
     * Set from the verify response; the observer may replace it with the user from a
     * SetPasswordEvent, and onActivityResult logs in with whatever it holds at that time.
     */
    private User user;
    private String cacheKey;

    /**
     * Registered in onCreate and removed in onDestroy so the shared LoginStateObservable keeps no
     * reference to a destroyed fragment; a SetPasswordEvent with a null user leaves the current
     * user in place.
     */
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof SetPasswordEvent) {
                User user = ((SetPasswordEvent) arg).user;
                if (user != null) {
                    EmailLoginVerifyFragment.this.user = user;
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStateObservable.getInstance().addObserver(observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginStateObservable.getInstance().deleteObserver(observer);
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Without arguments, email and ticket stay null, and the cache key below then contains
        // "null" in their places.
        if (getArguments() != null) {
            final p arguments = new p(getArguments());
            email = arguments.d();
            ticket = arguments.q();
        }
        // Must run after email and ticket are read, because generateCacheKey concatenates the
        // fields as they are at this moment.
        cacheKey = generateCacheKey();
    }

    @Override
    public void initCountDown() {
        super.initCountDown();
        LoginAnalytics.getInstance().reportRegisterView(getActivity());
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        LoginAnalytics.getInstance().reportCodeView(getActivity());
    }

    private void jumpToBindPhoneFragment(ApiException e) {
        // 如果当前 Fragment 不在展示状态了后面就不处理了
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        // The verify screen is popped off the navigation stack before routing to the bind-mobile
        // flow, which receives the exception, the login type and the email.
        Navigation.findNavController(verificationInputView).popBackStack();
        LoginRouter.jumpToBindMobileInActivity(getActivity(), e, loginType, false, false, email);
    }

    @Override
    public String getVerifyContent() {
        // The email is wrapped as left-to-right text so the address keeps its reading order when
        // the localized prefix is laid out right to left.
        String emailEncrypt = RTLUtil.wrapLtr(email);
        return LocaleStrings.getLocalizedStringWithEmail("passport_sent_verification_code_prefix_desc", emailEncrypt);
    }

    @Override
    public void sendVerifyCode(String verifyCode, String pinSign) {
        //本地倒计时限制
        AgainCountDownBean local = newAgainCountDownBean(email, ticket, "");
        // The local bean carries an empty serial number and the current time; if the cache reports
        // an entry for this key against it, the countdown resumes from the merged bean and the
        // cached serial number is reused, with no network request.
        if (CountDownCache.exists(cacheKey, local)) {
            AgainCountDownBean request = CountDownCache.get(cacheKey);
            initCountDown(CountDownCache.merge(request, local));
            serialNumber = request.e;
            return;
        }
        LoginAnalytics.getInstance().reportSuccessView(getActivity(), loginType, false);
        final SceneInfo info = new SceneInfo(Constants.FROM.EMAIL_SIGNUP_APPLY, 2, loginType, "\u9a8c\u8bc1\u7801");
        final Call<EmailVerifyCodeResult> call = EmailApiClient.getInstance().emailLoginApply(ticket);

        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(loginType);
        executor.setLoadingText("\u9a8c\u8bc1\u7801");
        executor.setFragmentManager(getFragmentManager());
        // onVerifySuccess calls sendVerifyCode again after the extra verification step, so the
        // local countdown check runs once more before the request is retried.
        executor.setCallback(new PassportVerifyCallback<EmailVerifyCodeResult>(getActivity(), info) {

                    @Override
                    public void onVerifySuccess(@Nullable ApiException e, String pinSign, String traceId) {
                        sendVerifyCode(pinSign, traceId);
                    }

                    @Override
                    public void onSuccess(Call<EmailVerifyCodeResult> call, Response<EmailVerifyCodeResult> response) {
                        LoginAnalytics.getInstance().reportLoginStatusView(EmailLoginVerifyFragment.this.getActivity(), false);
                        // An empty or unsuccessful response is reported to the monitor as a
                        // failure and leaves serialNumber and the countdown untouched.
                        if (response == null || !response.f() || response.a() == null) {
                            ApiException exception = DefaultDebugConfig.responseEmptyError();
                            ((BaseMonitor) a_2.d("email_login_apply")).reportFailure(exception);
                            return;
                        }
                        EmailVerifyCodeResult verifyCodeResult = response.a();
                        serialNumber = verifyCodeResult.serialNumber;
                        AgainCountDownBean countDownBean = newAgainCountDownBean(email, ticket, serialNumber);
                        // Only a non-empty serial number starts the countdown and caches the bean,
                        // whose serial and timestamp let a later sendVerifyCode resume without a
                        // request; an empty one is reported as a failure, and serialNumber has
                        // already taken that empty value above.
                        if (!TextUtils.isEmpty(verifyCodeResult.serialNumber)) {
                            initCountDown();
                            CountDownCache.put(cacheKey, countDownBean);
                            ((BaseMonitor) MonitorFactory.getInstance().forScene("email_login_apply")).reportSuccess();
                        } else {
                            ApiException exception = DefaultDebugConfig.emailEmptyError();
                            ((BaseMonitor) a_2.d("email_login_apply")).reportFailure(exception);
                        }
                    }

                    @Override
                    public void onFail(Call<EmailVerifyCodeResult> call, @Nullable ApiException e) {
                        // The base callback handles the failure first; the apply scene is then
                        // reported to the monitor with the same exception, which may be null.
                        super.onFail(call, e);
                        ((BaseMonitor) a_2.d("email_login_apply")).reportFailure(e);
                    }

                });
        executor.execute();
    }

    @Override
    public void sendVerifyCodeAgain(String pinSign, String traceId) {
        // A resend click is logged and then goes through sendVerifyCode, so a resend while a
        // cached countdown exists only restores that countdown.
        LoginAnalytics.getInstance().sendCodeClick(getActivity(), loginType, false);
        sendVerifyCode(pinSign, traceId);
    }

    @Override
    public void checkoutVerifyCode(String verifyCode) {
        // The first attempt sends empty pinSign and traceId; the verify callback repeats the call
        // with real values once the extra check is passed.
        checkoutVerifyCode(verifyCode, "", "");
        PassportAnalytics.reportVerifyCodePwd(PassportAnalytics.getThirdPartyName(loginType),
                "-999",
                "\u53d1\u8d77",
                "\u9a8c\u8bc1\u7801",
                "-999");
    }

    private void checkoutVerifyCode(String verifyCode, String pinSign, String traceId) {
        // The typed code is paired with the serialNumber from the last apply response or from the
        // countdown cache; if neither has set it, it is still null here.
        final Call<User> call = EmailApiClient.getInstance().emailLogin(ticket, verifyCode, serialNumber, pinSign, traceId);
        final SceneInfo sceneInfo = new SceneInfo(Constants.FROM.EMAIL_VERIFY_LOGIN, 2, loginType, "\u9a8c\u8bc1\u7801");
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(loginType);
        executor.setLoadingText("\u9a8c\u8bc1\u7801");
        executor.setFragmentManager(getFragmentManager());
        executor.setLoginLoading();
        executor.setCallback(new PassportVerifyCallback<User>(getActivity(), sceneInfo) {
                    @Override
                    public void onFail(Call<User> call, @Nullable ApiException e) {
                        super.onFail(call, e);
                        BaseMonitor baseMonitor = (BaseMonitor) a_2.d("email_verify_login");
                        // Code 101155 counts as a monitor success because this screen handles it
                        // as a route to the bind-mobile flow and reports a successful login result
                        // for it in onFailure.
                        if (e != null && e.code == 101155) {
                            baseMonitor.reportSuccess();
                        } else {
                            baseMonitor.reportFailure(e);
                        }
                    }

                    @Override
                    public void onSuccess(Call<User> call, Response<User> response) {
                        String thirdPartyName = PassportAnalytics.getThirdPartyName(loginType);
                        // An empty or unsuccessful response performs no login; it is logged with
                        // -999 in login analytics and with the empty-response exception code in
                        // the verify report.
                        if (response == null || !response.f() || response.a() == null) {
                            ApiException exception = DefaultDebugConfig.responseEmptyError();
                            ((BaseMonitor) a_2.d("email_verify_login")).reportFailure(exception);
                            LoginAnalytics.getInstance().sendLoginResultView(EmailLoginVerifyFragment.this.getActivity(), loginType, String.valueOf(-999), false);

                            PassportAnalytics.reportVerifyCodePwd(thirdPartyName,
                                    "-999",
                                    "\u5931\u8d25",
                                    "\u9a8c\u8bc1\u7801",
                                    String.valueOf(exception.code));
                            return;
                        }
                        // 记录本次登录的邮箱
                        PassportStorage.saveLoginNumber(email);
                        user = response.a();

                        // The set-password guide applies only when
                        // HornUtil.setPasswordGuideEnabled is set, the country is not Brazil and
                        // hasPassword is not 1: the user is logged in without notification and the
                        // set-password page opens after the success toast, leaving
                        // onActivityResult to announce the login with request code 101. Otherwise
                        // the login is announced right away.
                        if (HornUtil.setPasswordGuideEnabled && !CountryCodeUtils.isBrazil() && user.hasPassword != 1) {
                            UserCenter.getInstance(SecurityHelper.getContext()).loginSuccessWithoutNotify(user, loginType);
                            LoadingManager.showToastWithCallback(
                                    EmailLoginVerifyFragment.this.getFragmentManager(),
                                    ToastType.CORRECT,
                                    LocaleStrings.getLocalizedString("passport_login_success_tip"),
                                    1000,
                                    new LoadingManager.OnFinishListener() {
                                        @Override
                                        public void onFinish() {
                                            PassportRouter.openSetPasswordPage(EmailLoginVerifyFragment.this.getContext(), EmailLoginVerifyFragment.this);
                                        }
                                    }
                            );
                        } else {
                            UserCenter.getInstance(SecurityHelper.getContext()).loginSuccess(user, loginType);
                            LoadingManager.showSuccessToastWithSave(EmailLoginVerifyFragment.this.getFragmentManager(), LocaleStrings.getLocalizedString("passport_login_success_tip"), EmailLoginVerifyFragment.this.getActivity(), null);
                        }
                        // Both login branches reach this point, which clears this screen's
                        // countdown and the three other shared countdown keys, so a later login
                        // starts without a leftover resend timer.
                        CountDownCache.remove(cacheKey);
                        CountDownCache.remove("passport_oversea_pre_check_count_down_key");
                        CountDownCache.remove("passport_oversea_oauth_email_authorized_risk_check_count_down_key");
                        CountDownCache.remove("passport_oversea_oauth_email_unauthorized_risk_check_count_down_key");

                        ((BaseMonitor) MonitorFactory.getInstance().forScene("email_verify_login")).reportSuccess();
                        MiscUtils.logPassport("UserCenterFix.EmailLoginVerifyFragment", "call", "loginType = " + loginType);
                        LoginAnalytics.getInstance().recordLoginSuccess(loginType, false);
                        LoginAnalytics.getInstance().sendLoginResultView(EmailLoginVerifyFragment.this.getActivity(), loginType, String.valueOf(1), false);

                        PassportAnalytics.reportVerifyCodePwd(thirdPartyName,
                                "-999",
                                "\u6210\u529f",
                                "\u9a8c\u8bc1\u7801",
                                "-999");
                    }

                    @Override
                    public void onVerifySuccess(@Nullable ApiException e, String pinSign, String traceId) {
                        // Repeats the login with the same typed code plus the pinSign and traceId
                        // from the passed check; the serialNumber field is read again at that
                        // time.
                        checkoutVerifyCode(verifyCode, pinSign, traceId);
                    }

                    @Override
                    public void onFailure(Call<User> call, @Nullable ApiException e) {
                        String thirdPartyName = PassportAnalytics.getThirdPartyName(loginType);
                        // Code 101270 only changes the input hint, keeping the user on this screen
                        // to retype the code; 101155 leaves for the bind-mobile flow and clears
                        // the same countdown keys as a successful login.
                        if (e != null && e.code == 101270) {
                            setInputHint(LocaleStrings.getLocalizedString("passport_verification_failed_desc"));
                        } else if (e != null && e.code == 101155) {
                            jumpToBindPhoneFragment(e);
                            CountDownCache.remove(cacheKey);
                            CountDownCache.remove("passport_oversea_pre_check_count_down_key");
                            CountDownCache.remove("passport_oversea_oauth_email_authorized_risk_check_count_down_key");
                            CountDownCache.remove("passport_oversea_oauth_email_unauthorized_risk_check_count_down_key");
                        } else {
                            // Other errors are first logged as a risk hit when isSpecialCodeError
                            // accepts them, and then any non-null exception's message is shown as
                            // an error toast.
                            if (DefaultDebugConfig.isSpecialCodeError(e)) {
                                LoginAnalytics.getInstance().reportRiskResultView(2, loginType, e.code);
                                PassportAnalytics.reportIdentifyError(e.code,
                                        LoginAnalytics.getInstance().getLoginTypeName(loginType),
                                        "\u547d\u4e2d",
                                        "\u9a8c\u8bc1\u7801",
                                        call.request().l());
                            }
                            if (e != null) {
                                LoadingManager.showToast(EmailLoginVerifyFragment.this.getFragmentManager(), ToastType.ERROR, e.getMessage());
                            }
                        }

                        // 101155 is reported as a success with value 1 and every other case as a
                        // failure, with -999 standing for a null exception; for example, code
                        // 101270 is reported as "101270".
                        if (e != null && e.code == 101155) {
                            LoginAnalytics.getInstance().sendLoginResultView(EmailLoginVerifyFragment.this.getActivity(), loginType, String.valueOf(1), false);
                            PassportAnalytics.reportVerifyCodePwd(thirdPartyName,
                                    "-999",
                                    "\u6210\u529f",
                                    "\u9a8c\u8bc1\u7801",
                                    "-999");
                        } else {
                            String errorCode = String.valueOf(e != null ? e.code : -999);
                            LoginAnalytics.getInstance().sendLoginResultView(EmailLoginVerifyFragment.this.getActivity(), loginType, errorCode, false);
                            PassportAnalytics.reportVerifyCodePwd(thirdPartyName,
                                    "-999",
                                    "\u5931\u8d25",
                                    "\u9a8c\u8bc1\u7801",
                                    errorCode);
                        }
                    }
                });
        executor.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginAnalytics.getInstance().reportGuestView(getActivity());
    }

    //收敛生成cacheKey的方法
    private String generateCacheKey() {
        // Joins the three fields as they are now, writing a null field as "null"; initVariables is
        // its only caller.
        return email + "_" + serialNumber + "_" + ticket;
    }

    //收敛生成确认验证码组件入参的方法
    private AgainCountDownBean newAgainCountDownBean(String email, String ticket, String serialNumber) {
        // The bean records email, ticket, serial number and creation time; sendVerifyCode builds
        // one with an empty serial to compare against the cache, and the apply result builds one
        // with the returned serial to store.
        long nowTime = System.currentTimeMillis();
        AgainCountDownBean againCountDownBean = new AgainCountDownBean();
        againCountDownBean.a = email;
        againCountDownBean.b = ticket;
        againCountDownBean.e = serialNumber;
        againCountDownBean.d = nowTime;
        return againCountDownBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 finishes the login that the set-password path held back: it logs in
        // with notification using the current user, which the observer may have replaced, then
        // finishes this activity and calls LoginRouter.finishLastActivity.
        if (requestCode == 101) {
            UserCenter.getInstance(SecurityHelper.getContext()).loginSuccess(user, loginType);
            MachUtils.finishActivity(getActivity());
            LoginRouter.finishLastActivity();
        }
    }
}

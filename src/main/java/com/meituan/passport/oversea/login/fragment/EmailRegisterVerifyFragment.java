/*
 * Runs the email sign-up verification step: it asks the server to email a code, then submits that
 * code with the sign-up details to create the account. initVariables fills the email, ticket,
 * username, password, promotion and login type from the fragment arguments. sendVerifyCode stores
 * the serialNumber from the send reply, and checkoutVerifyCode sends it back with the typed code.
 * A countdown bean cached under the email countdown key lets the screen resume a running timer and
 * reuse the earlier serialNumber instead of sending again. After registration the user is either
 * logged in here or moved on to phone binding, and the cached countdown is cleared.
 */
package com.meituan.passport.oversea.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.a_2;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.LogUtils;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.login.BaseVerifyCodeFragment;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.monitor.MonitorFactory;
import com.meituan.passport.oversea.monitor.module.EmailSignupApplyMonitor;
import com.meituan.passport.oversea.monitor.module.EmailSignupLoginMonitor;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.utils.CountryCodeUtils;
import com.meituan.passport.oversea.view.ToastType;
import com.meituan.passport.pojo.EmailVerifyCodeResult;
import com.meituan.passport.pojo.SavePasswordBean;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;
import com.rallavik.android.i18n.util.RTLUtil;

public class EmailRegisterVerifyFragment extends BaseVerifyCodeFragment {

    private String email;
    private String ticket;
    private String username;
    private String password;
    private String promotion;
    /**
     * Set by a successful send or taken from a cached countdown; until then it is null, and
     * checkoutVerifyCode submits it as is.
     */
    private String serialNumber;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int loginType;
    private User user;

    /**
     * Submits the typed code with the values from the arguments and the stored serialNumber. The
     * executor shows a login loading state and hands the reply to onFail or onResponse below.
     */
    @Override
    public void checkoutVerifyCode(String verifyCode) {
        PassportAnalytics.reportVerifyCodePwd(PassportAnalytics.getThirdPartyName(loginType), "-999", "发起", "验证码", "-999");
        Call<User> registerCall = EmailApiClient.getInstance().emailRegister(ticket, password, username, verifyCode, serialNumber, promotion);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(registerCall);
        executor.setLoginType(loginType);
        executor.setLoadingText("验证码");
        executor.setFragmentManager(getFragmentManager());
        executor.setLoginLoading();
        executor.setCallback(new PassportBaseCallback<User>() {
                    @Override
                    public void onFail(Call<User> call, @Nullable ApiException e) {
                        EmailSignupLoginMonitor emailSignupLoginMonitor = (EmailSignupLoginMonitor) a_2.d("email_signup_login");
                        // A null exception still gets a failure report, and it falls through to
                        // the -999 error code in the result reporting below.
                        if (e == null) {
                            emailSignupLoginMonitor.reportFailure(e);
                        } else if (e.code == 101270) {
                            emailSignupLoginMonitor.reportFailure(e);
                            setInputHint(LocaleStrings.getLocalizedString("passport_verification_failed_desc"));
                        } else if (e.code == 101155) {
                            emailSignupLoginMonitor.reportSuccess();
                            String ticket = ProtocolUtils.getJsonString(e.data, "bindMobileTicket");
                            boolean whatsappSwitch = "true".equals(ProtocolUtils.getJsonString(e.data, "whatsAppSwitch"));
                            jumpToBindPhoneFragment(ticket, null, whatsappSwitch);
                            // Dropping the cached countdown means a later visit goes to the server
                            // again instead of resuming the old timer and serialNumber.
                            CountDownCache.remove("passport_oversea_email_count_down_key");
                        } else if (e.code == 101272) {
                            emailSignupLoginMonitor.reportFailure(e);
                            CountDownCache.remove("passport_oversea_email_count_down_key");
                            CountDownCache.remove("passport_oversea_pre_check_count_down_key");
                            LoadingManager.showToast(getFragmentManager(), ToastType.ERROR, e.getMessage());
                        } else {
                            // Codes that isSpecialCodeError flags also get risk-result and
                            // identify-error reports with the request URL before the generic
                            // toast.
                            if (DefaultDebugConfig.isSpecialCodeError(e)) {
                                LoginAnalytics.getInstance().reportRiskResultView(1, loginType, e.code);
                                PassportAnalytics.reportIdentifyError(e.code, LoginAnalytics.getInstance().getLoginTypeName(loginType), "命中", "验证码", call.request().url());
                            }
                            emailSignupLoginMonitor.reportFailure(e);
                            LoadingManager.showToast(getFragmentManager(), ToastType.ERROR, e.getMessage());
                        }

                        // Result reporting runs after the branch above and apart from it. Only
                        // 101155 reports 1. Every other case, including a null exception, reports
                        // its own code or -999; for example, 101270 reports "101270".
                        if (e != null && e.code == 101155) {
                            LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(1));
                            PassportAnalytics.reportVerifyCodePwd(PassportAnalytics.getThirdPartyName(loginType), "-999", "成功", "验证码", "-999");
                        } else {
                            String errorCode = e != null ? String.valueOf(e.code) : String.valueOf(-999);
                            LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), errorCode);
                            PassportAnalytics.reportVerifyCodePwd(PassportAnalytics.getThirdPartyName(loginType), "-999", "失败", "验证码", errorCode);
                        }
                    }

                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // An unusable response stops here. There is no navigation, the email
                        // countdown stays cached, and LoginAnalytics gets -999 while PassportAnalytics
                        // gets the exception's own code.
                        if (response == null || !response.isSuccessful() || response.body() == null) {
                            ApiException e = DefaultDebugConfig.responseEmptyError();
                            ((EmailSignupLoginMonitor) a_2.d("email_signup_login")).reportFailure(e);
                            LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(-999));
                            PassportAnalytics.reportVerifyCodePwd(PassportAnalytics.getThirdPartyName(loginType), "-999", "失败", "验证码", String.valueOf(e.code));
                            return;
                        }
                        // From here the body is known to be non-null.
                        LogUtils.log("UserCenterFix.EmailRegisterVerifyFragment", "call", "loginType = " + loginType);
                        LoginAnalytics.getInstance().recordLoginSuccess(loginType, true);
                        User result = response.body();
                        // The email is saved as the login number before the branch, so it is
                        // stored whether or not phone binding follows.
                        PassportStorage.saveLoginNumber(email);
                        // When phone binding is skipped, the user is logged in here. Otherwise the
                        // User goes to the bind-phone screen with an empty ticket and the WhatsApp
                        // switch off.
                        if (CountryCodeUtils.isBindPhoneSkipped()) {
                            completeRegistration(result, "passport_oversea_email_count_down_key");
                        } else {
                            jumpToBindPhoneFragment("", result);
                        }
                        // completeRegistration already removes this key; on the bind-phone path
                        // this line is the only removal.
                        CountDownCache.remove("passport_oversea_email_count_down_key");
                        MonitorFactory.getInstance().getClass();
                        ((EmailSignupLoginMonitor) MonitorFactory.forScene("email_signup_login")).reportSuccess();
                        LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(1));
                        PassportAnalytics.reportVerifyCodePwd(PassportAnalytics.getThirdPartyName(loginType), "-999", "成功", "验证码", "-999");
                    }
                });
        executor.execute();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        // Without arguments every field keeps its default: the strings stay null and loginType
        // stays 0.
        if (getArguments() != null) {
            p parser = new p(getArguments());
            email = parser.d();
            ticket = parser.q();
            // username and password are read straight from the bundle under these keys, unlike the
            // values taken through the parser.
            username = getArguments().getString("username");
            password = getArguments().getString("password");
            promotion = parser.o();
            loginType = parser.l();
        }
    }

    @Override
    public String getVerifyContent() {
        // The email is wrapped as left-to-right text so it keeps its order inside right-to-left
        // locale strings.
        return LocaleStrings.getLocalizedStringWithEmail("passport_sent_verification_code_prefix_desc", RTLUtil.wrapLtr(email));
    }

    /**
     * Returns at once when the fragment is no longer alive, so nothing below runs on a detached
     * fragment. Otherwise it logs in through UserCenter and shows a success toast that offers to
     * save the email and password. It then removes the given countdown key and reports result code
     * 1.
     */
    private void completeRegistration(User user, String key) {
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        this.user = user;
        UserCenter.getInstance(getContext()).loginSuccess(user, loginType, true);
        String successMsg = LocaleStrings.getLocalizedString("passport_register_success_tip");
        SavePasswordBean savePasswordBean = new SavePasswordBean(email, password, true);
        LoadingManager.showSuccessToastWithSave(getFragmentManager(), successMsg, getActivity(), savePasswordBean);
        CountDownCache.remove(key);
        LoginAnalytics.getInstance().reportLoginResultCode(loginType, 1, true);
    }

    /**
     * Builds the bean used to match the cache. Its time is the clock reading at the moment it is
     * built, and sendVerifyCode compares a bean with an empty serialNumber against the cached one.
     */
    private AgainCountDownBean newAgainCountDownBean(String email, String ticket, String serialNumber) {
        long currentTime = System.currentTimeMillis();
        AgainCountDownBean currentCountDownBean = new AgainCountDownBean();
        currentCountDownBean.email = email;
        currentCountDownBean.ticket = ticket;
        currentCountDownBean.serialNumber = serialNumber;
        currentCountDownBean.time = currentTime;
        return currentCountDownBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A code-page view is reported on every resume, not once per fragment.
        LoginAnalytics.getInstance().reportCodeView(getActivity());
    }

    @Override
    public void sendVerifyCodeAgain(final String captchaId, String verify) {
        // A resend reports a send-code click with false and then takes the same path as the first
        // send, so a cached countdown that is still running still blocks a new request.
        LoginAnalytics.getInstance().sendCodeClick(getActivity(), loginType, false);
        sendVerifyCode(captchaId, verify);
    }

    @Override
    public void sendVerifyCode(final String captchaId, final String verify) {
        // Reuse a still-running countdown for the same email and ticket instead of sending again
        AgainCountDownBean lastCountDownBean = newAgainCountDownBean(email, ticket, "");
        if (CountDownCache.isCountingDown("passport_oversea_email_count_down_key", lastCountDownBean)) {
            // The remaining time is worked out from the cached bean against the fresh one.
            // serialNumber comes from the cached bean, so checkoutVerifyCode submits the code that
            // was already issued.
            AgainCountDownBean sentCountDownBean = CountDownCache.get("passport_oversea_email_count_down_key");
            initCountDown(CountDownCache.getRemainingTime(sentCountDownBean, lastCountDownBean));
            serialNumber = sentCountDownBean.serialNumber;
        } else {
            LoginAnalytics.getInstance().reportCodeButtonClick(getActivity(), loginType);
            SceneInfo signup = new SceneInfo(Constants.FROM.EMAIL_SIGNUP_APPLY, 1, 4, "验证码");
            Call<EmailVerifyCodeResult> sendCall = EmailApiClient.getInstance().reportEmailVerify(ticket, password, username, captchaId, verify);
            RequestExecutor executor = RequestExecutor.create();
            executor.setCall(sendCall);
            executor.setLoginType(loginType);
            executor.setLoadingText("验证码");
            executor.setFragmentManager(getFragmentManager());
            executor.setCallback(new PassportVerifyCallback<EmailVerifyCodeResult>(getActivity(), signup) {
                        @Override
                        public void onFail(Call<EmailVerifyCodeResult> call, @Nullable ApiException e) {
                            super.onFail(call, e);
                            ((EmailSignupApplyMonitor) (a_2.d("email_signup_apply"))).reportFailure(e);
                        }

                        // After the extra verification passes, this calls sendVerifyCode again
                        // with the new captchaId and verify values, so the cache check runs again
                        // first.
                        @Override
                        public void onVerifySuccess(@Nullable ApiException e, String captchaId, String verify) {
                            sendVerifyCode(captchaId, verify);
                        }

                        @Override
                        public void onSuccess(Call<EmailVerifyCodeResult> call, Response<EmailVerifyCodeResult> response) {
                            LoginAnalytics.getInstance().getClass();
                            // The status view is reported before the reply is checked, so it fires
                            // even for an unusable response.
                            LoginAnalytics.reportLoginStatusView(getActivity(), true);
                            if (response == null || !response.isSuccessful() || response.body() == null) {
                                ApiException e = DefaultDebugConfig.responseEmptyError();
                                ((EmailSignupApplyMonitor) a_2.d("email_signup_apply")).reportFailure(e);
                                return;
                            }
                            EmailVerifyCodeResult result = response.body();
                            // serialNumber is stored before the email check, so it changes even
                            // when the reply has no email and no countdown starts.
                            serialNumber = result.serialNumber;
                            AgainCountDownBean currentCountDownBean = newAgainCountDownBean(email, ticket, serialNumber);
                            // Only a non-empty email in the reply starts the timer and caches the
                            // bean. An empty one is reported as an email-empty failure and does
                            // not show a toast here.
                            if (!TextUtils.isEmpty(result.email)) {
                                initCountDown();
                                CountDownCache.put("passport_oversea_email_count_down_key", currentCountDownBean);
                                MonitorFactory.getInstance().getClass();
                                ((EmailSignupApplyMonitor) MonitorFactory.forScene("email_signup_apply")).reportSuccess();
                            } else {
                                ApiException e = DefaultDebugConfig.emailEmptyError();
                                ((EmailSignupApplyMonitor) a_2.d("email_signup_apply")).reportFailure(e);
                            }
                        }
                    });
            executor.execute();

        }
    }

    /**
     * Used by the success path, where the WhatsApp switch is always false.
     */
    private void jumpToBindPhoneFragment(String ticket, User user) {
        jumpToBindPhoneFragment(ticket, user, false);
    }

    private void jumpToBindPhoneFragment(String ticket, User user, boolean whatsappSwitch) {
        // Does nothing once the fragment is detached. The code screen is popped before navigating,
        // so it is not left beneath the bind-phone screen.
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        Navigation.findNavController(verificationInputView).popBackStack();
        LoginParams params = new LoginParams();
        params.setTicket(ticket);
        params.setUser(user);
        // Login status is set true on both paths, including the 101155 path, where user is null
        // and only the ticket is set.
        params.setLoginStatus(true);
        params.setLoginType(loginType);
        params.setEmail(email);
        params.setPassword(password);
        params.setWhatsappSwitch(whatsappSwitch);
        Bundle bundle = params.toBundle();
        Navigation.findNavController(verificationInputView).navigate(LoginNavigateType.BindMobilePhone.getIdRes(), bundle);
    }
}

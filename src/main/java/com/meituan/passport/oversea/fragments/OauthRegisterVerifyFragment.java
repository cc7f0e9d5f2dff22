/*
 * Runs the email verification-code step of a third-party OAuth sign-in. It asks the server to send
 * a code to the email taken from the OAuth result, then submits the entered code to bind that
 * email and log the user in. The base class calls sendVerifyCode, sendVerifyCodeAgain and
 * checkoutVerifyCode. Sending goes through bindEmailApply, which stores the frequency ticket that
 * bindEmail later submits with the code, so a send (or a resumed cached count-down) must come
 * before a check. Replies either finish login through UserCenter, show an error, retry after an
 * extra verification, or move on to the bind-phone screen.
 */
package com.meituan.passport.oversea.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.LogUtils;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.bean.AccessFrequencyResult;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.login.BaseVerifyCodeFragment;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.monitor.module.BindEmailMonitor;
import com.meituan.passport.oversea.monitor.module.OauthBindApplyMonitor;
import com.meituan.passport.oversea.network.OAuthNetworkService;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.ToastType;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

/**
 * 第三方登录邮箱验证
 */
public class OauthRegisterVerifyFragment extends BaseVerifyCodeFragment {

    /**
     * Static, so every instance shares one value. bindEmailApply sets it, either from a successful
     * apply response or from the cached count-down bean, and bindEmail reads it.
     */
    private static String frequencyResultTicket;
    /**
     * Sent with the apply request. It is replaced when an extra verification in bindEmailApply's
     * callback yields a non-empty ticket.
     */
    private String originalTicket;
    private String email;
    private String promotion;
    private int loginType;
    /**
     * OAuth type from the result. Login success compares it with one type string to choose between
     * the loginSuccess codes 2 and 1.
     */
    private String thirdType;
    private OauthBindApplyMonitor thirdPartyBindApplyMonitor;
    private BindEmailMonitor thirdPartyBindEmailMonitor;
    private OAuthResult oAuthResult;

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Without arguments, all of these fields keep their defaults, but the monitors below are
        // still looked up.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Parcelable parcelable = arguments.getParcelable("key_oauth_result");
            // If the parcelable is missing or of another type, oAuthResult, email and thirdType
            // stay null. getBindEmailFrom then falls back to its default, and
            // sendOauthLoginRequest returns without sending.
            if (parcelable instanceof OAuthResult) {
                oAuthResult = (OAuthResult) parcelable;
                Object emailObject = oAuthResult.getEmail();
                email = (String) emailObject;
                thirdType = oAuthResult.getOauthType();
            }
            com.google.android.datatransport.runtime.scheduling.persistence.p argumentParser =
                    new com.google.android.datatransport.runtime.scheduling.persistence.p(arguments);

            originalTicket = argumentParser.q();
            promotion = argumentParser.o();
            loginType = argumentParser.l();
        }


        // Both monitors are looked up by string key and cast. The casts assume the objects stored
        // under these keys are of these monitor types.
        thirdPartyBindApplyMonitor = (OauthBindApplyMonitor) androidx.appcompat.app.a_2.d("oauth_bind_apply");
        thirdPartyBindEmailMonitor = (BindEmailMonitor) androidx.appcompat.app.a_2.d("oauth_bind_email_facebook");

        // The platform is tagged only when an OAuth result was parsed; otherwise the monitors
        // report without it.
        if (oAuthResult != null) {
            thirdPartyBindApplyMonitor.setPlatform(oAuthResult.getOauthType());
            thirdPartyBindEmailMonitor.setPlatform(oAuthResult.getOauthType());
        }

    }

    /**
     * 邮箱验证码内容布局提示
     */
    @Override
    public String getVerifyContent() {
        // The email is trimmed for display only; a null email is passed through unchanged.
        return LocaleStrings.getLocalizedStringWithEmail("passport_sent_verification_code_prefix_desc", email == null ? email : email.trim());
    }

    /**
     * Sends the bind-email code unless a count-down for the same email is still running. In that
     * case it restores the remaining timer and reuses the cached ticket without any network call.
     */
    private void bindEmailApply() {
        // The trimmed email is written back to the field, so the cache bean, the request and later
        // bind-phone params all use the same string.
        if (!TextUtils.isEmpty(email)) {
            email = email.trim();
        }
        // The ticket is empty here because this bean is only compared against the cached one; the
        // saved bean gets the real ticket after success.
        AgainCountDownBean newAgainCountDownBean = newAgainCountDownBean(email, "");
        // Example: if a code was sent 20 seconds ago and the cached bean matches, the timer
        // resumes with the remaining time from getRemainingTime instead of restarting.
        if (CountDownCache.isCountingDown("passport_oversea_third_count_down_key", newAgainCountDownBean)) {
            AgainCountDownBean localBean = CountDownCache.get("passport_oversea_third_count_down_key");
            initCountDown(CountDownCache.getRemainingTime(localBean, newAgainCountDownBean));
            frequencyResultTicket = localBean.ticket;
        } else {
            SceneInfo sceneInfo = new SceneInfo(Constants.FROM.OAUTH_BIND_APPLY, 1, loginType, "\u4e09\u65b9\u6388\u6743");
            LoginAnalytics.getInstance().reportCodeButtonClick(getActivity(), loginType);
            thirdPartyBindApplyMonitor.reportStart();
            Call<AccessFrequencyResult> call = OAuthNetworkService.getInstance().bindEmailApply(originalTicket, email, thirdType);
            RequestExecutor<AccessFrequencyResult> netUtil = RequestExecutor.create();
            netUtil.setCall(call);
            netUtil.setFragmentManager(getFragmentManager());
            netUtil.setCallback(new PassportVerifyCallback<AccessFrequencyResult>(getActivity(), sceneInfo) {
                @Override
                public void onSuccess(
                        Call<AccessFrequencyResult> call, Response<AccessFrequencyResult> response) {
                    // A null or unsuccessful response, or an empty body, is reported as a failure,
                    // and neither the count-down nor the cache is touched.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        AccessFrequencyResult accessFrequencyResult = response.body();
                        // When the success flag is false, the previous ticket is kept, yet the
                        // count-down still starts and the cache entry is saved with that older
                        // ticket.
                        if (accessFrequencyResult.success) {
                            frequencyResultTicket = accessFrequencyResult.ticket;
                        }
                        initCountDown();
                        AgainCountDownBean countDownBean = newAgainCountDownBean(email, frequencyResultTicket);
                        // Saving under the shared key lets a recreated screen resume the timer
                        // through the branch above.
                        CountDownCache.save("passport_oversea_third_count_down_key", countDownBean);
                        thirdPartyBindApplyMonitor.reportSuccess();
                    } else {
                        thirdPartyBindApplyMonitor.reportFailure(-1, "", "response is null");
                    }
                }

                @Override
                public void onFail(Call<AccessFrequencyResult> call, @Nullable ApiException exception) {
                    if (exception != null) {
                        thirdPartyBindApplyMonitor.reportFailure(exception.code, exception.type, exception.getMessage());
                    } else {
                        thirdPartyBindApplyMonitor.reportFailure(-1, "", "exception is null");
                    }
                    // Monitor reporting happens first, then the base callback handles the failure.
                    super.onFail(call, exception);
                }

                @Override
                public void onVerifySuccess(@Nullable ApiException exception, String mobile, String countryISOCode) {
                    // After an extra verification passes, a ticket is parsed from the exception
                    // data. It replaces originalTicket only when it is non-empty.
                    String bindMobileTicket = PayRecceUtils.parseTicket(exception.data);
                    if (!TextUtils.isEmpty(bindMobileTicket)) {
                        originalTicket = bindMobileTicket;
                    }
                    // Retrying re-enters bindEmailApply. The cache is only saved on success, so a
                    // new apply request is sent.
                    bindEmailApply();
                }
            });
            netUtil.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginAnalytics.getInstance().reportCodeView(getActivity());
    }

    /**
     * 邮箱验证码发送，减数
     */
    @Override
    public void sendVerifyCode(String mobile, String countryISOCode) {
        // The mobile and country arguments are ignored; the code always goes to the stored email.
        bindEmailApply();
    }


    /**
     * 再次发送邮箱验证码
     */
    @Override
    public void sendVerifyCodeAgain(String mobile, String countryISOCode) {
        // Records the resend click with the flag false, then takes the same path as the first
        // send.
        LoginAnalytics.getInstance().sendCodeClick(getActivity(), loginType, false);
        sendVerifyCode(mobile, countryISOCode);
    }

    /**
     * 校验验证码
     */
    @Override
    public void checkoutVerifyCode(String verifyCode) {
        // Starting the monitor here means its span covers the bind request that follows.
        thirdPartyBindEmailMonitor.reportStart();
        bindEmail(verifyCode);
    }

    /**
     * The account field receives the value passed as mobile; both callers pass the email. sendTime
     * is the current wall-clock time, which getRemainingTime works from.
     */
    private AgainCountDownBean newAgainCountDownBean(String mobile, String frequencyResultTicket) {
        long currentTime = System.currentTimeMillis();
        AgainCountDownBean bean = new AgainCountDownBean();
        bean.account = mobile;
        bean.frequencyTicket = frequencyResultTicket;
        bean.sendTime = currentTime;
        return bean;
    }

    /**
     * Submits the entered code together with the ticket from the apply step. A successful reply
     * logs in an existing user or registers a new one.
     */
    private void bindEmail(String verifyCode) {
        Constants.FROM from = getBindEmailFrom();
        SceneInfo sceneInfo = new SceneInfo(from, 1, loginType, "\u4e09\u65b9\u6388\u6743");
        Call<User> call = OAuthNetworkService.getInstance().bindEmail(frequencyResultTicket, verifyCode, thirdType, promotion);
        final FragmentActivity activity = getActivity();
        RequestExecutor<User> netUtil = RequestExecutor.create();
        netUtil.setCall(call);
        netUtil.setFragmentManager(getFragmentManager());
        netUtil.setCallback(new PassportVerifyCallback<User>(activity, sceneInfo) {
            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    LogUtils.log("UserCenterFix.OauthRegisterVerifyFragment.bindEmail", "call", "loginType = " + loginType);
                    LoginAnalytics.getInstance().recordLoginSuccess(loginType, true);
                    User user = response.body();
                    // The count-down entry is cleared once login succeeds, so a later flow starts
                    // with a fresh send.
                    CountDownCache.remove("passport_oversea_third_count_down_key");
                    // newreg 0 takes the existing-user path with the login toast. Any other value
                    // takes the register path, passing loginType and true, with the register
                    // toast.
                    if (user.newreg == 0) {
                        if (TextUtils.equals(thirdType, "global_mt_app_group_facebook")) {
                            UserCenter.getInstance(activity).loginSuccess(user, 2);
                        } else {
                            UserCenter.getInstance(activity).loginSuccess(user, 1);
                        }
                        LoadingManager.showSuccessToast(getFragmentManager(), LocaleStrings.getLocalizedString("passport_login_success_tip"), getActivity());
                    } else {
                        UserCenter.getInstance(activity).loginSuccess(user, loginType, true);
                        LoadingManager.showSuccessToast(getFragmentManager(), LocaleStrings.getLocalizedString("passport_register_success_tip"), getActivity());
                    }
                    thirdPartyBindEmailMonitor.reportSuccess();
                    LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(1));
                } else {
                    thirdPartyBindEmailMonitor.reportFailure(-1, "", "response is null");
                    LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(-999));
                }
            }

            @Override
            public void onFail(Call<User> call, @Nullable ApiException exception) {
                if (exception != null) {
                    // Code 101155 is left out of failure reporting because its branch below
                    // reports success instead.
                    if (exception.code != 101155) {
                        thirdPartyBindEmailMonitor.reportFailure(exception.code, exception.type, exception.getMessage());
                    }
                    // 101263 shows the server message as an error toast, and 101270 shows a
                    // failure hint on the input. Neither calls the base failure handling.
                    if (exception.code == 101263) {
                        LoadingManager.showToast(getFragmentManager(), ToastType.ERROR, exception.getMessage());
                    } else if (exception.code == 101270) {
                        setInputHint(LocaleStrings.getLocalizedString("passport_verification_failed_desc"));
                    } else if (exception.code == 101155) {
                        // This branch clears the cached count-down, reads the bind-mobile ticket
                        // and a boolean switch from the error data, and opens the bind-phone
                        // screen.
                        CountDownCache.remove("passport_oversea_third_count_down_key");
                        String ticket = ProtocolUtils.getJsonString(exception.data, "bindMobileTicket");
                        boolean whatsAppSwitch = "true".equals(ProtocolUtils.getJsonString(exception.data, "whatsAppSwitch"));
                        jumpToBindPhoneFragment(ticket, null, whatsAppSwitch);
                        thirdPartyBindEmailMonitor.reportSuccess();
                        LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(1));
                        // Returning here skips the result report with the error code below, since
                        // a result of 1 was already reported.
                        return;
                    } else {
                        super.onFail(call, exception);
                    }
                    // All remaining non-null errors, 101263 and 101270 included, are reported with
                    // their own code as the login result.
                    LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(exception.code));
                } else {
                    // A null exception goes to the base handler and is reported with the code
                    // -999, the same value used for an empty response.
                    super.onFail(call, null);
                    thirdPartyBindEmailMonitor.reportFailure(-1, "", "exception is null");
                    LoginAnalytics.getInstance().reportLoginResult(loginType, getActivity(), String.valueOf(-999));
                }
            }

            @Override
            public void onVerifySuccess(@Nullable ApiException exception, String mobile, String countryISOCode) {
                // After an extra verification, the flow does not retry bindEmail. It switches to
                // sendOauthLoginRequest with the parsed ticket and the verified mobile and
                // country.
                String sendTicket = PayRecceUtils.parseTicket(exception.data);
                sendOauthLoginRequest(sendTicket, mobile, countryISOCode);
            }
        });
        netUtil.execute();
    }

    /**
     * Returns the default FROM constant unless the OAuth type equals the type string also checked
     * at login success, in which case it returns the alternative constant.
     */
    private Constants.FROM getBindEmailFrom() {
        Constants.FROM from = Constants.FROM.OAUTH_BIND_EMAIL_GOOGLE;
        if (oAuthResult == null) {
            return from;
        }
        if (TextUtils.equals(oAuthResult.getOauthType(), "global_mt_app_group_facebook")) {
            from = Constants.FROM.OAUTH_BIND_EMAIL_FACEBOOK;
        }

        return from;
    }

    /**
     * Overload that sets the switch flag to false.
     */
    private void jumpToBindPhoneFragment(String bindMobileTicket, User user) {
        jumpToBindPhoneFragment(bindMobileTicket, user, false);
    }

    private void jumpToBindPhoneFragment(String bindMobileTicket, User user, boolean isWhatsAppSwitch) {
        // Navigation is skipped when MachUtils.isFragmentAlive reports false for this fragment, so
        // a late callback does not navigate.
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        LoginParams builder = new LoginParams();
        builder.setTicket(bindMobileTicket);
        builder.setUser(user);
        builder.setLoginStatus(true);
        builder.setLoginType(loginType);
        builder.setEmail(email);
        // The phone number is left empty so the next screen asks for it. The email, ticket and
        // switch travel in the bundle built from these params.
        builder.setPhoneNumber("");
        builder.setWhatsappSwitch(isWhatsAppSwitch);
        Bundle bundle = builder.toBundle();
        // The nav controller is looked up from the inherited verificationInputView, so that view
        // must be attached when this runs.
        com.sankuai.meituan.navigation.Navigation.findNavController(verificationInputView)
                .navigate(LoginNavigateType.BindMobilePhone.getIdRes(), bundle);
    }


    /**
     * Repeats the login through the OAuth result with a ticket from extra verification. Without an
     * OAuth result there is nothing to build the request from, so it returns.
     */
    private void sendOauthLoginRequest(String requestTicket, String mobile, String countryISOCode) {
        if (oAuthResult == null) {
            return;
        }
        Constants.FROM from = getBindEmailFrom();
        SceneInfo sceneInfo = new SceneInfo(from, 1, loginType, "\u4e09\u65b9\u6388\u6743");
        Call<User> call = OAuthNetworkService.getInstance().oauthLogin2(oAuthResult, requestTicket, mobile,
                countryISOCode, promotion);
        final FragmentActivity activity = getActivity();
        RequestExecutor<User> netUtil = RequestExecutor.create();
        netUtil.setCall(call);
        netUtil.setFragmentManager(getFragmentManager());
        netUtil.setCallback(new PassportVerifyCallback<User>(activity, sceneInfo) {
            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    LogUtils
                            .log("UserCenterFix.OauthRegisterVerifyFragment.sendOauthLoginRequest", "call", "loginType = " + loginType);
                    LoginAnalytics.getInstance().recordLoginSuccess(loginType, true);
                    // As in bindEmail, clearing the shared count-down key ends the resend timer
                    // once login succeeds.
                    CountDownCache.remove("passport_oversea_third_count_down_key");
                    User user = response.body();
                    if (user.newreg == 0) {
                        // 老用户
                        if (TextUtils.equals(thirdType, "global_mt_app_group_facebook")) {
                            UserCenter.getInstance(activity).loginSuccess(user, 2);
                        } else {
                            UserCenter.getInstance(activity).loginSuccess(user, 1);
                        }
                        LoadingManager.showSuccessToast(getFragmentManager(), LocaleStrings.getLocalizedString("passport_login_success_tip"), getActivity());
                    } else {
                        UserCenter.getInstance(activity).loginSuccess(user, loginType, true);

                        LoadingManager.showSuccessToast(getFragmentManager(), LocaleStrings.getLocalizedString("passport_register_success_tip"), getActivity());
                    }
                    // Unlike bindEmail, this path reports only to the monitor and sends no login
                    // result to LoginAnalytics.
                    thirdPartyBindEmailMonitor.reportSuccess();
                } else {
                    thirdPartyBindEmailMonitor.reportFailure(-1, "", "response is null");
                }
            }

            @Override
            public void onFail(Call<User> call, @Nullable ApiException exception) {
                if (exception != null) {
                    if (exception.code != 101155) {
                        thirdPartyBindEmailMonitor.reportFailure(exception.code, exception.type, exception.getMessage());
                    }
                    // There is no 101270 branch here, so that code goes to the base failure
                    // handling.
                    if (exception.code == 101263) {
                        LoadingManager.showToast(getFragmentManager(), ToastType.ERROR, exception.getMessage());
                    } else if (exception.code == 101155) {
                        // Unlike bindEmail's handler, this branch opens the bind-phone screen
                        // without clearing the count-down cache.
                        String ticket = ProtocolUtils.getJsonString(exception.data, "bindMobileTicket");
                        boolean whatsAppSwitch = "true".equals(ProtocolUtils.getJsonString(exception.data, "whatsAppSwitch"));
                        jumpToBindPhoneFragment(ticket, null, whatsAppSwitch);
                        thirdPartyBindEmailMonitor.reportSuccess();
                        return;
                    } else {
                        super.onFail(call, exception);
                    }
                } else {
                    super.onFail(call, null);
                    thirdPartyBindEmailMonitor.reportFailure(-1, "", "exception is null");
                }
            }


            @Override
            public void onVerifySuccess(@Nullable ApiException exception, String mobile, String countryISOCode) {
                // A further extra verification re-enters this method with the newly parsed ticket,
                // so the chain repeats until a reply is not a verification request.
                String sendTicket = PayRecceUtils.parseTicket(exception.data);
                sendOauthLoginRequest(sendTicket, mobile, countryISOCode);
            }
        });
        netUtil.execute();
    }


}

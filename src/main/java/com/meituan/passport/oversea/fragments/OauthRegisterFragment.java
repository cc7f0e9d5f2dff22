/*
 * Drives the screen shown after a third-party sign-in that asks for an email. It reads the OAuth
 * result from the arguments and shows only an email input; the username input is built but hidden.
 * On confirm it either finishes the OAuth login or checks the email first. The email check runs
 * through callUserRiskCheck, and its outcome is cached per email for one minute in CountDownCache.
 * That outcome leads to email binding verification, an already-registered dialog, a Yoda challenge
 * or email login verification. The login runs through sendOauthLoginRequest, which completes login
 * or registration in UserCenter or moves to phone binding on one error code.
 */
package com.meituan.passport.oversea.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.MiscUtils;
import com.facebook.react.uimanager.events.g;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.checker.CheckTypeEnum;
import com.meituan.passport.oversea.checker.InputChecker;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.login.fragment.AbstractBaseRegisterFragment;
import com.meituan.passport.oversea.monitor.module.OauthRegisterMonitor;
import com.meituan.passport.oversea.monitor.module.UserRiskCheckMonitor;
import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.network.OAuthNetworkService;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.pojo.PreCheckResult;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

/**
 * Subclass of AbstractBaseRegisterFragment that fills in its input-building, text and button
 * hooks. passportConfirmBtn, signUpWithEmailTv, inputCheckController, buttonActiveController,
 * isClickConfirm and promotionAgreed are used here but not declared here, so they come from the
 * base class.
 */
public class OauthRegisterFragment extends AbstractBaseRegisterFragment {

    // 第一个输入框：邮箱
    private PassportInput emailInput;
    private PassportInputCheckView emailCheckView;

    // 第二个输入框：用户名
    private PassportInput userInput;
    private PassportInputCheckView userCheckView;

    /**
     * Ticket read from the fragment arguments in initVariables. It is sent with the OAuth login
     * request and forwarded in the binding-verify bundle. A verify retry passes a ticket parsed
     * from the error per call and leaves this field unchanged.
     */
    private String ticket;
    //三方授权结果
    private OAuthResult oAuthResult;

    /**
     * Integer login type set from thirdType in initVariables. It is passed to the risk-check
     * executor, the login SceneInfo, UserCenter.loginSuccess and the navigation params.
     */
    private int loginType;
    //从进入页面的参数获得的邮箱地址
    private String email;
    //三方登录类型
    private String thirdType;
    private boolean shouldSetEmail;

    /**
     * Provider email kept apart from oAuthResult, because clickButtonAction overwrites the email
     * inside oAuthResult with what the user typed. Comparing the typed value with this copy
     * decides whether the email must be checked first.
     */
    private String preEmail;

    /**
     * When true and the provider returned no email, the typed email is sent with the login request
     * itself instead of being checked first.
     */
    private boolean shouldCollectEmail;

    @Override
    public void buildFirstInputView(View rootView) {
        // Inputs are looked up by tag, so the layout must carry these exact tags. A missing tag
        // gives null, and the calls that follow throw.
        emailInput = (PassportInput) rootView.findViewWithTag("PassportInput.first.input");
        //设置第一个输入框为邮箱输入框
        emailInput.setPassPortInputType(PassportInput.PassPortInputTypeEnum.EMAIL);
        emailCheckView = (PassportInputCheckView) rootView.findViewWithTag("PassportInput.first.input.check.view");
        emailInput.setHint(getFirstHits());
        // With a provider email present the field starts filled, so the confirm button is
        // activated at once instead of waiting for the user to type.
        if (!TextUtils.isEmpty(preEmail)) {
            emailInput.setText(preEmail);
            passportConfirmBtn.setActive(true);
        } else {
            emailInput.setText("");
        }
    }

    @Override
    public void buildSecondInputView(View rootView) {
        // The username input is still looked up and configured although it is hidden, because
        // initNewStyle and setUserVisiblity dereference userInput and userCheckView.
        userInput = (PassportInput) rootView.findViewWithTag("PassportInput.second.input");
        //设置第二个输入框为用户名输入框
        userInput.setPassPortInputType(PassportInput.PassPortInputTypeEnum.USERNAME);
        userCheckView = (PassportInputCheckView) rootView.findViewWithTag("PassportInput.second.input.check.view");
        userInput.setHint(getSecondHits());

        // 只展示邮箱输入框，隐藏用户名输入框
        hideView();
    }

    @Override
    public String getButtonContent() {
        return LocaleStrings.getLocalizedString("passport_continue");
    }

    @Override
    public String getRegisterTitle() {
        return LocaleStrings.getLocalizedString("passport_add_email_title");
    }

    @Override
    public String getRegisterSubtitle() {
        // Same localized key that initViews also puts on signUpWithEmailTv.
        return LocaleStrings.getLocalizedString("passport_add_email_notice");
    }

    @Override
    public String getFirstHits() {
        return LocaleStrings.getLocalizedString("passport_email_hint");
    }

    @Override
    public String getSecondHits() {
        return LocaleStrings.getLocalizedString("passport_username_hint");
    }

    @Override
    public void initVariables(Bundle arguments) {
        // Without arguments every field keeps its default: null strings, false flags and a zero
        // login type.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            Parcelable oauthParcelable = bundle.getParcelable("key_oauth_result");
            // A missing or differently typed parcelable leaves oAuthResult null. clickButtonAction
            // then returns early, and sendOauthLoginRequest does nothing.
            if (oauthParcelable instanceof OAuthResult) {
                OauthRegisterFragment.this.oAuthResult = (OAuthResult) oauthParcelable;
                email = this.oAuthResult.getEmail();
                thirdType = this.oAuthResult.getOauthType();
                loginType = g.a(this.thirdType);
                shouldSetEmail = this.oAuthResult.getShouldSetEmail();
                // preEmail keeps the provider email so it can still be compared after
                // oAuthResult's email is overwritten.
                preEmail = email;
                shouldCollectEmail = this.oAuthResult.getShouldCollectEmail();
            }
            // Read whether or not the OAuth result was present.
            ticket = new com.google.android.datatransport.runtime.scheduling.persistence.p(bundle).q();
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Promotion consent starts as not agreed each time the views are built. Its string form is
        // sent with the login request and the binding-verify bundle.
        promotionAgreed = false;
        // signUpWithEmailTv is reused to show the add-email notice. It is also the anchor view the
        // jump methods pass to Navigation.findNavController, so it must stay attached.
        signUpWithEmailTv.setVisibility(View.VISIBLE);
        signUpWithEmailTv.setText(LocaleStrings.getLocalizedString("passport_add_email_notice"));

        // Needs emailInput and userInput already assigned by the build methods, otherwise it
        // throws a NullPointerException.
        initNewStyle();
    }

    private void initNewStyle()  {
        PassportSdkManager.getInstance();
        emailInput.setUseNewStyle(true);
        userInput.setUseNewStyle(true);
        passportConfirmBtn.setUseNewStyle(true);
    }

    @Override
    public void clickPrivacyProtocol(String url) {
        // Only reports the click with thirdType and the URL.
        LoginAnalytics.getInstance().reportAccountButtonClick(getActivity(), thirdType, url);
    }

    @Override
    public void clickButtonAction() {
        // The input controller is created lazily. If creation throws, the error is logged. If the
        // controller is still null, the click is dropped without the analytics report at the end.
        if (inputCheckController == null) {
            try {
                this.initInputController();
            } catch (Exception e) {
                MiscUtils.logPassport("OauthRegisterFragment.clickButtonAction", "e = ", e.getMessage());
            }
            if (inputCheckController == null) {
                return;
            }
        }

        // 点击之后置为 true，之后输入变化时实时校验
        isClickConfirm = true;

        // From this click on, the change listeners added in initInputController recheck their
        // field on each edit. validateAll runs only the bindings added there, which exist just for
        // the visible inputs.
        boolean checkResult = inputCheckController.validateAll();

        if (checkResult) {
            // 一些防御校验
            if (emailInput == null || userInput == null || oAuthResult == null || signUpWithEmailTv == null) {
                return;
            }
            // Non-empty typed values overwrite the email and name in oAuthResult, so later
            // requests and bundles carry what the user typed. Empty values leave the provider
            // values in place.
            String emailString = emailInput.getText();
            if (!TextUtils.isEmpty(emailString)) oAuthResult.setEmail(emailString);
            String nameString = userInput.getText();
            if (!TextUtils.isEmpty(nameString)) oAuthResult.setName(nameString);

            if (!TextUtils.isEmpty(emailString) && TextUtils.equals(emailString, preEmail)) {
                // Case 1：填写的邮箱与三方返回的邮箱一致，直接调用登录请求
                sendOauthLoginRequest(this.ticket, "", "");
            } else if (!TextUtils.isEmpty(preEmail) && !TextUtils.equals(emailString, preEmail)) {
                // Case 2：填写的邮箱与三方返回的邮箱不一致，先校验邮箱
                forceBindEmail();
            } else if (shouldCollectEmail) {
                // 需要收集邮箱，随登录请求一并提交
                sendOauthLoginRequest(this.ticket, "", "", emailString);
            } else {
                // Case 3：三方未返回邮箱，先校验用户输入的邮箱
                forceBindEmail();
            }
        }
        // 上报点击结果
        LoginAnalytics.getInstance().reportAccountStatusClick(getActivity(), thirdType, checkResult, !promotionAgreed);
    }

    @Override
    public void initButtonController() {
        super.initButtonController();

        // With the email input visible, the button's active state follows buttonActiveController.
        // Otherwise nothing else here enables the button, so it is activated directly.
        if (emailInput.getVisibility() == View.VISIBLE) {
            emailInput.bindConditionGroup(buttonActiveController);
        } else {
            // 邮箱输入框隐藏时直接激活按钮
            passportConfirmBtn.setActive(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the countdown entry stored under the third-party key when the fragment detaches.
        // The risk-check entry has its own key and is not cleared here, so it can still be reused
        // within its minute.
        CountDownCache.remove("passport_oversea_third_count_down_key");
    }

    // 调用 User Risk Check
    private void callUserRiskCheck(String email, boolean needVerifyYodaInThisStep, String yodaCode, String yodaToken) {
        // 同一邮箱一分钟内已校验过时，直接使用缓存的校验结果
        if (!needVerifyYodaInThisStep) {
            // Cache shortcut, used only for a plain check; a Yoda retry (flag true) skips it. A
            // bean for the same email stored less than 60000 ms (one minute) ago is reused.
            // Example: a check at t followed by a click at t+30 s reuses it, while a click at t+61
            // s sends a new request. A cached isSignUp false shows the already-registered dialog,
            // and true goes to binding verification.
            long nowMillis = System.currentTimeMillis();
            AgainCountDownBean againCountDownBean = CountDownCache.get("passport_oversea_oauth_email_unauthorized_risk_check_count_down_key");
            if (againCountDownBean != null && TextUtils.equals(email, againCountDownBean.email) && (nowMillis - againCountDownBean.startTime < 60000L)) {
                if (!againCountDownBean.isSignUp) {
                    showAlreadyRegisteredDialog(againCountDownBean);
                } else {
                    jumpToEmailBindingVerify();
                }
                return;
            }
        }
        // 页面已销毁时不再发起请求
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        LoginAnalytics.getInstance().reportEmailFormatView(getActivity());

        // The request carries the SDK secret key plus the Yoda code and token. A first check
        // passes empty strings for both.
        String secretKey = PassportSdkManager.getInstance().getSecretKey();
        SceneInfo mSceneInfo = new SceneInfo(Constants.FROM.PRE_CHECK, -999, 4, "-999");

        Call<PreCheckResult> emailRetrofitCall = EmailApiClient.getInstance().checkEmail(email, secretKey, yodaCode, yodaToken);

        // The executor runs the call and hands results to the callback below. Its onVerifySuccess
        // repeats this check with the returned security code and validation.
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(emailRetrofitCall);
        executor.setLoginType(loginType);
        executor.setLoadingText("-999");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<PreCheckResult>(getActivity(), mSceneInfo) {
            @Override
            public void onSuccess(Call<PreCheckResult> call, Response<PreCheckResult> response) {
                Constants.LoginType loginType = Constants.LoginType.EMAIL;

                // An unsuccessful or empty response is reported as a failure. It ends the flow
                // without caching anything or navigating.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    ApiException e = DefaultDebugConfig.responseEmptyError();
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(e);
                    // 上报校验结果
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "失败", String.valueOf(e.code));
                    return;
                }
                PreCheckResult data = response.body();
                LoginAnalytics.getInstance().reportEmailLoginStatus(OauthRegisterFragment.this.getActivity(), data.isSignUp);

                // The bean snapshots the server answer with the current time. It is cached only
                // when it carries a user ticket, so an empty ticket ends the flow like an empty
                // response.
                AgainCountDownBean againCountDownBean = newAgainCountDownBean(email, data.userTicket, data.isSignUp, data.isNormal, data.hasPassword, "");
                if (TextUtils.isEmpty(againCountDownBean.userTicket)) {
                    ApiException e = DefaultDebugConfig.ticketEmptyError();
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(e);
                    // 上报校验结果
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "失败", String.valueOf(e.code));
                    return;
                }
                ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportSuccess();
                CountDownCache.put("passport_oversea_oauth_email_unauthorized_risk_check_count_down_key", againCountDownBean);
                // isSignUp 为 true 时进入邮箱绑定验证，否则提示邮箱已注册或直接进入登录验证
                if (!data.isSignUp) {
                    // Email already registered: after a completed Yoda step the user goes directly
                    // to email login verification with the fresh ticket. On a first check the
                    // dialog lets the user choose first.
                    if (needVerifyYodaInThisStep) {
                        // 已完成 Yoda 验证，直接进入登录验证
                        jumpToEmailLoginVerify(againCountDownBean);
                    } else {
                        showAlreadyRegisteredDialog(againCountDownBean);
                    }
                } else {
                    // Not registered yet (isSignUp true): continue with email binding
                    // verification.
                    jumpToEmailBindingVerify();
                }
                // 上报校验结果
                PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "成功", "-999");
            }

            @Override
            public void onFail(Call<PreCheckResult> call, @Nullable ApiException exception) {
                // 首次校验返回 101190 时，根据 isSignup 决定后续流程
                if (!needVerifyYodaInThisStep && exception != null && exception.code == 101190) {
                    // Error 101190 on a first check carries isSignup in its data. The string is
                    // compared with "true" and "false", and any other value falls through to
                    // normal failure handling.
                    String mIsSignup = ProtocolUtils.getJsonString(exception.data, "isSignup");
                    if ("true".equals(mIsSignup)) {
                        // Cached with an empty ticket and isSignUp true, so a repeat click within
                        // a minute goes straight to binding verification again.
                        AgainCountDownBean againCountDownBean = newAgainCountDownBean(email, "", true, false, false, "");
                        // 写入缓存中
                        CountDownCache.put("passport_oversea_oauth_email_unauthorized_risk_check_count_down_key", againCountDownBean);

                        jumpToEmailBindingVerify();
                        return;
                    }
                    if ("false".equals(mIsSignup)) {
                        // 之后需要用 requestCode 调用 Yoda SDK 进行验证
                        String requestCode = ProtocolUtils.getJsonString(exception.data, "requestCode");
                        // The requestCode is cached so the dialog's confirm button can start the
                        // Yoda challenge. The bean has no user ticket, so
                        // handleAlreadyRegisteredUser takes the requestCode branch.
                        AgainCountDownBean againCountDownBean = newAgainCountDownBean(email, "", false, false, false, requestCode);
                        CountDownCache.put("passport_oversea_oauth_email_unauthorized_risk_check_count_down_key", againCountDownBean);
                        showAlreadyRegisteredDialog(againCountDownBean);
                        return;
                    }
                }
                // Reached for other codes, for 101190 during a Yoda retry, and for a null
                // exception. With no exception the failure is reported with -999 as its code.
                super.onFail(call, exception);

                ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(exception);
                // 上报校验结果
                PassportAnalytics.reportVerifyAccountName(Constants.LoginType.EMAIL.getValue(), "-999", "失败", exception != null ? String.valueOf(exception.code) : "-999");
            }

            @Override
            public void onVerifySuccess(@Nullable ApiException e, String secCode, String secValidation) {
                // Repeats the check for the same email and keeps needVerifyYodaInThisStep. The
                // security code and validation become the Yoda code and token.
                callUserRiskCheck(email, needVerifyYodaInThisStep, secCode, secValidation);
            }
        });
        executor.execute();

    }

    // 只展示邮箱输入框
    private void hideView() {
        // The email pair is shown and the username pair is set GONE, so it takes no space and
        // initInputController adds no binding for it.
        setEmailVisiblity(View.VISIBLE);
        setUserVisiblity(View.GONE);
    }

    private void setEmailVisiblity(int visibility) {
        emailInput.setVisibility(visibility);
        emailCheckView.setVisibility(visibility);
    }

    private void setUserVisiblity(int visibility) {
        userInput.setVisibility(visibility);
        userCheckView.setVisibility(visibility);
    }

    /**
     * Builds the cached snapshot with startTime set to now. The one-minute reuse window in
     * callUserRiskCheck is measured from this time.
     */
    private AgainCountDownBean newAgainCountDownBean(String email, String userTicket, boolean isSignUp, boolean isNormal, boolean isHavePassword, String mRequestCode) {
        long startTime = System.currentTimeMillis();
        AgainCountDownBean mAgainCountDownBean = new AgainCountDownBean();
        mAgainCountDownBean.email = email;
        mAgainCountDownBean.userTicket = userTicket;
        mAgainCountDownBean.startTime = startTime;
        mAgainCountDownBean.isSignUp = isSignUp;
        mAgainCountDownBean.isNormal = isNormal;
        mAgainCountDownBean.hasPassword = isHavePassword;
        mAgainCountDownBean.requestCode = mRequestCode;
        return mAgainCountDownBean;
    }

    /**
     * Passing null as collectEmail selects the plain login call in the four-argument overload.
     */
    private void sendOauthLoginRequest(String ticket, String secCode, String secValidation) {
        sendOauthLoginRequest(ticket, secCode, secValidation, null);
    }

    /**
     * Sends the OAuth login or registration. Only a null collectEmail selects oauthLogin2; an
     * empty string still selects the collect-email call.
     */
    private void sendOauthLoginRequest(String ticket, String secCode, String secValidation, String collectEmail) {
        if (oAuthResult == null) {
            return;
        }
        //用于上报
        Constants.FROM from = Constants.FROM.OAUTH_REGISTER_GOOGLE;
        // The source defaults to the Google value and switches to Facebook only when the OAuth
        // type equals the Facebook group string. Any other type is reported as Google.
        FragmentActivity fragmentActivity = getActivity();
        if (TextUtils.equals(oAuthResult.getOauthType(), "global_mt_app_group_facebook")) {
            from = Constants.FROM.OAUTH_REGISTER_FACEBOOK;
        }
        SceneInfo mSceneInfo = new SceneInfo(from, 1, loginType, "三方授权");
        final OauthRegisterMonitor oauthRegisterMonitor = (OauthRegisterMonitor) androidx.appcompat.app.a_2.d("oauth_register_google");
        oauthRegisterMonitor.setPlatform(oAuthResult.getOauthType());

        Call<User> oauthRegisterCall;
        // promotionAgreed is sent as the string "true" or "false".
        if (collectEmail != null) {
            oauthRegisterCall = OAuthNetworkService.getInstance().oauthLoginWithCollectEmail(oAuthResult, ticket, secCode, secValidation, String.valueOf(promotionAgreed), collectEmail);
        } else {
            oauthRegisterCall = OAuthNetworkService.getInstance().oauthLogin2(oAuthResult, ticket, secCode, secValidation, String.valueOf(promotionAgreed));
        }

        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(oauthRegisterCall);
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<User>(fragmentActivity, mSceneInfo) {
            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    oauthRegisterMonitor.reportFailure(-1, "", "response is null");
                    return;
                }
                MiscUtils.logPassport("UserCenterFix.OauthRegisterFragment", "call", "loginType = " + OauthRegisterFragment.this.loginType);
                LoginAnalytics.getInstance().reportSendingMethodDefault(OauthRegisterFragment.this.loginType, true);

                User result = response.body();
                // newreg 0 is handled as a login of an existing account with the login toast. Any
                // other value is handled as a new registration: loginSuccess gets an extra true
                // flag and the register toast is shown.
                if (result.newreg == 0) {
                    UserCenter.getInstance(fragmentActivity).loginSuccess(result, OauthRegisterFragment.this.loginType);
                    LoadingManager.showSuccessToast(OauthRegisterFragment.this.getFragmentManager(), LocaleStrings.getLocalizedString("passport_login_success_tip"), OauthRegisterFragment.this.getActivity());
                } else {
                    UserCenter.getInstance(fragmentActivity).loginSuccess(result, OauthRegisterFragment.this.loginType, true);
                    LoadingManager.showSuccessToast(OauthRegisterFragment.this.getFragmentManager(), LocaleStrings.getLocalizedString("passport_register_success_tip"), OauthRegisterFragment.this.getActivity());
                }
                oauthRegisterMonitor.reportSuccess();
            }

            @Override
            public void onFail(Call<User> call, @Nullable ApiException exception) {
                if (exception == null) {
                    super.onFail(call, null);
                    oauthRegisterMonitor.reportFailure(-1, "", "exception is null");
                    return;
                }
                // Error 101155 is not treated as a failure. The monitor records success, and the
                // flow continues to phone binding with the bindMobileTicket from the error data.
                if (exception.code == 101155) {
                    oauthRegisterMonitor.reportSuccess();
                    String mBindMobileTicket = ProtocolUtils.getJsonString(exception.data, "bindMobileTicket");
                    String whatsAppSwitch = ProtocolUtils.getJsonString(exception.data, "whatsAppSwitch");
                    // Only the exact string "true" enables the WhatsApp option; missing or other
                    // values give false.
                    boolean whatsAppSwitchResult = "true".equals(whatsAppSwitch);

                    LoginParams params = new LoginParams();
                    params.setTicket(mBindMobileTicket);
                    // The bundle sets login status true, no user and an empty password. The email
                    // is the one in oAuthResult, which may be the typed one.
                    params.setUser(null);
                    params.setLoginStatus(true);
                    params.setLoginType(OauthRegisterFragment.this.loginType);
                    params.setEmail(oAuthResult.getEmail());
                    params.setPassword("");
                    params.setWhatsappSwitch(whatsAppSwitchResult);
                    Bundle bundle = params.toBundle();

                    // 跳转绑定手机号页面
                    jumpToBindPhoneFragment(bundle);
                } else {
                    oauthRegisterMonitor.reportFailure(exception.code, exception.type, exception.getMessage());
                    super.onFail(call, exception);
                }
            }

            @Override
            public void onVerifySuccess(@Nullable ApiException exception, String secCode_a, String secValidation_a) {
                // Resends through the three-argument overload, using the ticket parsed from the
                // error data plus the returned security code and validation.
                String originalTicket = PayRecceUtils.parseTicket(exception.data);
                sendOauthLoginRequest(originalTicket, secCode_a, secValidation_a);
            }
        });
        executor.execute();
    }

    private void forceBindEmail() {
        // Checks the email stored in oAuthResult, which clickButtonAction has already replaced
        // with the typed email when one was entered. The false flag lets the one-minute cache
        // answer.
        callUserRiskCheck(oAuthResult.getEmail(), false, "", "");
    }

    private void showAlreadyRegisteredDialog(AgainCountDownBean againCountDownBean) {
        // 弹框提示邮箱已注册
        // 「取消」按钮关闭弹框
        // 「去登录」按钮进入对应的验证流程
        FragmentActivity activity = getActivity();
        // No dialog is shown when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CheckDialog checkDialog = CheckDialog.newInstance(activity.getSupportFragmentManager());
        checkDialog.setCancelableFlag(true);
        checkDialog.setContent(LocaleStrings.getLocalizedString("passport_email_exist"));
        checkDialog.setLeftText(LocaleStrings.getLocalizedString("passport_cancel"));
        checkDialog.setRightText(LocaleStrings.getLocalizedString("passport_to_log_in"));

        // The cancel button only records the click.
        checkDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
            }
        });

        checkDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                // The confirm button routes by the cached bean, then reports an email login start
                // and the login-type click.
                handleAlreadyRegisteredUser(activity, againCountDownBean);
                Constants.LoginType type = Constants.LoginType.EMAIL;
                PassportAnalytics.reportStartLogin(type.getValue(), "验证码");
                LoginAnalytics.getInstance().reportLoginTypeClick(OauthRegisterFragment.this.getActivity(), type);
            }
        });

        checkDialog.showSafely();
    }

    /**
     * Routing order: no bean goes to binding verification; a user ticket goes to email login
     * verification; a requestCode starts a Yoda challenge; anything else goes to binding
     * verification. Example: the bean cached for a 101190 response with isSignup false has no
     * ticket but a requestCode, so it takes the Yoda branch.
     */
    private void handleAlreadyRegisteredUser(FragmentActivity activity, AgainCountDownBean againCountDownBean) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (againCountDownBean == null) {
            // 跳转到邮箱绑定验证流程
            jumpToEmailBindingVerify();
            return;
        }

        if (!TextUtils.isEmpty(againCountDownBean.userTicket)) {
            // 跳转到登录流程
            jumpToEmailLoginVerify(againCountDownBean);
            return;
        }

        if (!TextUtils.isEmpty(againCountDownBean.requestCode)) {

            // Marks the start of verification before the Yoda challenge opens.
            AuthReporter.onVerifyStart();

            // 调用 Yoda SDK 进行验证
            OfflineCallbackHolder offlineCallbackHolder = new OfflineCallbackHolder(activity);
            // A passed challenge reruns the check with needVerifyYodaInThisStep true, which skips
            // the cache. A registered email then leads straight to email login verification
            // instead of the dialog.
            offlineCallbackHolder.startYodaConfirm(againCountDownBean.requestCode, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String mSecCode, String mSecValidation) {
                    // 验证通过后带上验证结果重新校验
                    callUserRiskCheck(againCountDownBean.email, true, mSecCode, mSecValidation);
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {

                }

                @Override
                public void onCancel(String requestCode) {

                }
            });
        } else {
            // 跳转到发送验证码那个页面
            jumpToEmailBindingVerify();
        }
    }

    /**
     * Binding verification receives the page ticket, the login type, the promotion consent string
     * and the OAuth result, including any typed email or name.
     */
    private void jumpToEmailBindingVerify() {
        LoginParams loginParams = new LoginParams();
        // 构造参数
        loginParams.setTicket(ticket);
        loginParams.setLoginType(loginType);
        loginParams.setPromotion(String.valueOf(promotionAgreed));
        Bundle bundle = loginParams.toBundle();
        bundle.putParcelable("key_oauth_result", oAuthResult);

        // Navigation uses signUpWithEmailTv to find the controller, so that view must be attached
        // to the navigation host.
        Navigation.findNavController(signUpWithEmailTv)
                .navigate(LoginNavigateType.OauthRegisterVerify.getIdRes(), bundle);
    }

    private void jumpToEmailLoginVerify(AgainCountDownBean againCountDownBean) {
        // isNormal travels in a nested bundle under the key "isNormal". The login type is fixed to
        // 4 here instead of using the loginType field.
        Bundle needPwd = new Bundle();
        needPwd.putBoolean("isNormal", againCountDownBean.isNormal);
        LoginParams params = new LoginParams();
        params.setTicket(againCountDownBean.userTicket);
        params.setEmail(againCountDownBean.email);
        params.setLoginType(4);
        params.setBundle(needPwd);
        Bundle emailLoginVerifyBundle = params.toBundle();

        Navigation.findNavController(signUpWithEmailTv)
                .navigate(LoginNavigateType.EmailLoginVerify.getIdRes(), emailLoginVerifyBundle);
        // 上报开始登录
        PassportAnalytics.reportStartLogin(Constants.LoginType.EMAIL.getValue(), "验证码");
    }

    private void jumpToBindPhoneFragment(Bundle bundle) {

        // 页面已销毁时不再跳转
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }

        // signUpWithEmailTv 为空时用确认按钮导航
        View navigateView = signUpWithEmailTv == null ? passportConfirmBtn : signUpWithEmailTv;
        // Does nothing once the fragment is no longer alive, since this runs from a network
        // callback. The confirm button serves as the navigation anchor when signUpWithEmailTv is
        // null.
        Navigation.findNavController(navigateView).navigate(LoginNavigateType.BindMobilePhone.getIdRes(), bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reported on each resume, so returning to this page reports again.
        LoginAnalytics.reportRiskCustomView(getActivity());
    }

    @Override
    public void initInputController() {
        super.initInputController();

        // Bindings are added only for visible inputs. The email must be non-empty and well formed,
        // and its binding id is kept for live rechecks.
        if (emailInput.getVisibility() == View.VISIBLE) {
            final int emailCheckId = inputCheckController.addBinding(
                    emailCheckView,
                    new InputChecker(emailInput, CheckTypeEnum.EMPTY_AND_FORMAT)
            );

            emailInput.setOnInputChangeListener(new PassportInput.InputChangeListener() {
                @Override
                public void onInputChange(CharSequence input, int start, int before, int count) {
                    // 有输入时激活按钮
                    if (input != null && input.length() > 0) {
                        passportConfirmBtn.setActive(true);
                    }
                    // Rechecking starts only after the first confirm click, so errors are not
                    // shown while the user first types.
                    if (isClickConfirm) {
                        inputCheckController.recheck(emailCheckId, CheckTypeEnum.EMPTY_AND_FORMAT);
                    }
                }
            });
        }

        // The username binding checks format only, so an empty name passes. While hideView leaves
        // this input GONE, no binding is added.
        if (userInput.getVisibility() == View.VISIBLE) {
            final int userCheckId = inputCheckController.addBinding(
                    userCheckView,
                    new InputChecker(userInput, CheckTypeEnum.FORMAT)
            );

            userInput.setOnInputChangeListener(new PassportInput.InputChangeListener() {
                @Override
                public void onInputChange(CharSequence input, int start, int before, int count) {
                    if (isClickConfirm) {
                        inputCheckController.recheck(userCheckId, CheckTypeEnum.FORMAT);
                    }
                }
            });
        }
    }
}

/*
 * A phone-number verification-code screen serving three flows: mobile login when the isLogin
 * argument is set, forced binding when a previous ticket is passed in, and ordinary binding or
 * changing of the mobile number with the current user's token. initVariables picks the flow from
 * the arguments, then sendVerifyCode and checkoutVerifyCode send each request to the matching
 * endpoint. Every successful send is saved in CountDownCache under a key for its flow, so a screen
 * reopened for the same number resumes the remaining countdown instead of sending again. A
 * successful verification logs the user in through UserCenter and clears that cache entry.
 * Secondary mobile checks run in a web page whose result comes back through a local broadcast
 * receiver registered in onCreate and removed in onDestroy.
 */
package com.meituan.passport.oversea.login.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.facebook.react.uimanager.events.g;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.meituan.android.common.statistics.utils.JsonUtil;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.GsonProvider;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.autofill.OtpManager;
import com.meituan.passport.oversea.autofill.OtpRetriever;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.login.BaseVerifyCodeFragment;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.monitor.module.BindMobileApplyMonitor;
import com.meituan.passport.oversea.monitor.module.BindMobileMonitor;
import com.meituan.passport.oversea.monitor.module.ChangeMobileApplyMonitor;
import com.meituan.passport.oversea.monitor.module.ChangeMobileMonitor;
import com.meituan.passport.oversea.network.api.MobilePhoneApiClient;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.oversea.view.SendCodeBottomSheetDialogFragment;
import com.meituan.passport.oversea.view.ToastType;
import com.meituan.passport.pojo.MobilePhoneVerifyCodeResult;
import com.meituan.passport.pojo.SavePasswordBean;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.SetPasswordEvent;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.util.RTLUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The base class drives input, countdown and resend; this subclass supplies the requests, the
 * result handling and the analytics for each of the three flows.
 */
public class MobilePhoneVerifyFragment extends BaseVerifyCodeFragment {

    /**
     * Intent action the web secondary-mobile page broadcasts locally; the receiver registered in
     * onCreate listens only for this action.
     */
    private static final String EVENT_USER_LOGIN_CHECK_SECOND_MOBILE = "userLoginCheckSecondaryMobile";
    /**
     * Ticket from the arguments; when non-empty it turns on forced binding, unless isLogin is also
     * set, in which case it is copied into loginTicket and forced binding is turned back off.
     */
    private String previousTicket;
    private boolean isForceBind;
    private String phoneNumber;
    private String countryCode;
    private boolean isSignUp;
    private String loginSuccessMessage;
    /**
     * Starts from the arguments, then is replaced by the send-time observer, by every successful
     * verification and by handleLoginSuccess; onActivityResult logs in with whatever value it
     * holds last.
     */
    private User user;
    /**
     * Set just before the password page opens; onActivityResult finishes the deferred login only
     * while this is true, then clears it so the login runs once.
     */
    private boolean isJumpToPasswordSettingPage = false;
    /**
     * Pending close request: safePopBackStack sets it and clears it only after a pop actually
     * succeeds, and onResume retries while it stays true.
     */
    private boolean shouldCloseFragment = false;
    private boolean whatsAppSwitch;
    private int loginType;

    private boolean hasPassword;
    private String password;
    private String email;
    /**
     * Delivery channel from the arguments, overwritten with "1" for WhatsApp or "0" for SMS when
     * the user picks one in the send-method dialog.
     */
    private String sendChannel;
    private boolean isLogin;
    /**
     * Filled only in the login flow; both mobileLoginApply and mobileLogin send it, and it is the
     * origin ticket stored in the login countdown bean.
     */
    private String loginTicket;
    /**
     * Ticket returned as changeMobileTicket by a send request, or restored from the countdown
     * cache; the ordinary bind and the thirdForceMobilePhoneVerify verification both send it back.
     */
    private String sendVerifyCodeTicket;

    /**
     * Set when the OTP listener writes a code into the input; reportCodeFillMethod reads it once
     * and resets it, so only that one submission is labelled as auto-filled.
     */
    private boolean mAutoOtpFillTriggered = false;

    /**
     * 二次号码的广播接收器
     */
    private BroadcastReceiver secondMobileResultReceiver;

    /**
     * Registered in onCreate and removed in onDestroy; when a SetPasswordEvent carries a user,
     * that user replaces the field, so the login completed in onActivityResult uses the account
     * state after the password page.
     */
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (o instanceof SetPasswordEvent) {
                User user = ((SetPasswordEvent) o).user;
                if (user != null) {
                    MobilePhoneVerifyFragment.this.user = user;
                }
            }
        }
    };

    /**
     * 不检查 ticket 的倒计时缓存
     *
     * @param countryCode       国家码
     * @param phoneNumber       登录手机号码
     * @param verifyCodeTicket  验证码 ticket
     * @return 发送验证码的倒计时 bean
     */
    private AgainCountDownBean createNotCheckTicketCountDownBean(String countryCode, String phoneNumber, String verifyCodeTicket) {
        // Stamps the current time as the countdown start and stores the ticket in
        // verifyCodeTicket, leaving originTicket unset; probes for cached countdowns pass "" as
        // the ticket, and cache writes pass the ticket just received.
        long startCountDownTime = System.currentTimeMillis();
        AgainCountDownBean mobileApplyCountDownBean = new AgainCountDownBean();
        mobileApplyCountDownBean.countryCode = countryCode;
        mobileApplyCountDownBean.phoneNumber = phoneNumber;
        mobileApplyCountDownBean.verifyCodeTicket = verifyCodeTicket;
        mobileApplyCountDownBean.startTime = startCountDownTime;
        return mobileApplyCountDownBean;
    }

    /**
     * 检查 ticket 的倒计时缓存
     *
     * @param countryCode       国家码
     * @param phoneNumber       登录手机号码
     * @param loginTicket       需要校验的 ticket
     * @return 原始发送验证码请求的倒计时 bean
     */
    private AgainCountDownBean createCheckTicketCountDownBean(String countryCode, String phoneNumber, String loginTicket) {
        // Same as the not-check variant except the ticket goes into originTicket, so a cached
        // countdown can be tied to the ticket the screen was opened with rather than to one the
        // server returned.
        long startCountDownTime = System.currentTimeMillis();
        AgainCountDownBean mobileVerificationCountDownBean = new AgainCountDownBean();
        mobileVerificationCountDownBean.countryCode = countryCode;
        mobileVerificationCountDownBean.phoneNumber = phoneNumber;
        mobileVerificationCountDownBean.originTicket = loginTicket;
        mobileVerificationCountDownBean.startTime = startCountDownTime;
        return mobileVerificationCountDownBean;
    }

    /**
     * Static entry point that lets code holding only a fragment reference request the deferred,
     * main-thread pop.
     */
    public static void safePopBackStackOf(final MobilePhoneVerifyFragment cf) {
        cf.popBackStackFromLambda();
    }


    /**
     * Ordinary bind flow: caches sendVerifyCodeTicket under the bind key, using the not-check
     * bean.
     */
    private void cacheSendCodeTicket() {
        cacheSendCodeTicketBase(false, "passport_oversea_phone_mobile_bind_count_down_key");
    }

    /**
     * Forced-bind flow: true stores previousTicket as the origin ticket, false stores the
     * sendVerifyCodeTicket just received; both go under the force-bind key.
     */
    private void cacheForceBindSendCodeTicket(boolean originTicket) {
        cacheSendCodeTicketBase(originTicket, "passport_oversea_phone_mobile_force_bind_count_down_key");
    }

    private void cacheMobileLoginSendCodeTicket() {
        // Starts a fresh countdown with no argument, unlike cache hits, which pass the remaining
        // duration, and then records the start time and loginTicket so a reopened screen can
        // resume.
        initCountDown();
        AgainCountDownBean againCountDownBean = createCheckTicketCountDownBean(countryCode, phoneNumber, loginTicket);
        CountDownCache.putCountDownBean("passport_oversea_mobile_login_count_down_key", againCountDownBean);
    }

    private void cacheSendCodeTicketBase(boolean originTicket, String type) {
        // The countdown is started before the bean is cached, so the cached start time is taken
        // just after the on-screen countdown begins.
        initCountDown();
        AgainCountDownBean againCountDownBean;
        if (originTicket) {
            againCountDownBean = createCheckTicketCountDownBean(countryCode, phoneNumber, previousTicket);
        } else {
            againCountDownBean = createNotCheckTicketCountDownBean(countryCode, phoneNumber, sendVerifyCodeTicket);
        }
        CountDownCache.putCountDownBean(type, againCountDownBean);
    }

    private void monitorSendCodeSuccess() {
        // Looks up the monitor registered under "change_mobile_apply" and casts it; these monitor
        // helpers only report and do not change the flow.
        ChangeMobileApplyMonitor monitor = (ChangeMobileApplyMonitor) androidx.appcompat.app.a_2.d("change_mobile_apply");
        monitor.reportSuccess();
    }

    private void monitorSendCodeFail(ApiException e) {
        ChangeMobileApplyMonitor monitor = (ChangeMobileApplyMonitor) androidx.appcompat.app.a_2.d("change_mobile_apply");
        monitor.setLoginType(loginType);
        monitor.reportFailure(e);
    }

    /**
     * Null input shows nothing. Code 101012 shows an error toast whose duration grows with message
     * length and pops this screen once the toast is dismissed; any other code shows a plain error
     * toast and keeps the screen open.
     */
    private void doWithSendCodeFail(ApiException e) {
        if (e != null) {
            if (e.code == 101012) {
                String errorMessage = e.getMessage();
                // Example: a 10-character message keeps 2000 ms, an 18-character one gets 3000 ms,
                // and a 23-character one gets 3500 ms; the bounds are strict, so exactly 14
                // characters still gets 2000 ms.
                int showDuration = 2000; // 默认2秒
                if (errorMessage != null) {
                    int length = errorMessage.length();
                    if (length > 22) {
                        showDuration = 3500; // 3.5秒
                    } else if (length > 14) {
                        showDuration = 3000; // 3秒
                    }
                }
                LoadingManager.showErrorToast(getFragmentManager(), errorMessage, showDuration, new LoadingManager.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popBackStackFromLambda();
                    }
                });
            } else {
                LoadingManager.showToast(getFragmentManager(), ToastType.ERROR, e.getMessage());
            }
        }
    }

    private void monitorVerifyCodeSuccess() {
        ChangeMobileMonitor monitor = (ChangeMobileMonitor) androidx.appcompat.app.a_2.d("change_mobile");
        monitor.reportSuccess();
        // The analytics call here and in the other verify monitors uses fixed labels, with "-999"
        // as the code when there is no error.
        PassportAnalytics.reportLoginProcess(PassportAnalytics.getThirdPartyName(loginType), "手机号", "成功", "验证码", "-999");
    }

    private void monitorVerifyCodeFail(ApiException e) {
        ChangeMobileMonitor monitor = (ChangeMobileMonitor) androidx.appcompat.app.a_2.d("change_mobile");
        monitor.setLoginType(loginType);
        monitor.reportFailure(e);
        // A null exception is reported as "-999" so the failure event is still sent.
        PassportAnalytics.reportLoginProcess(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", "验证码", e != null ? String.valueOf(e.code) : "-999");
    }

    private void monitorForceBindSendCodeSuccess() {
        BindMobileApplyMonitor monitor = (BindMobileApplyMonitor) androidx.appcompat.app.a_2.d("bind_mobile_apply");
        monitor.reportSuccess();
    }

    private void monitorForceBindSendCodeFail(ApiException e) {
        BindMobileApplyMonitor monitor = (BindMobileApplyMonitor) androidx.appcompat.app.a_2.d("bind_mobile_apply");
        monitor.setLoginType(loginType);
        monitor.reportFailure(e);
    }

    private void monitorForceBindVerifyCodeSuccess() {
        BindMobileMonitor monitor = (BindMobileMonitor) androidx.appcompat.app.a_2.d("bind_mobile");
        monitor.reportSuccess();
        PassportAnalytics.reportLoginProcess(PassportAnalytics.getThirdPartyName(loginType), "手机号", "成功", "验证码", "-999");
    }

    private void monitorForceBindVerifyCodeFail(ApiException e) {
        BindMobileMonitor monitor = (BindMobileMonitor) androidx.appcompat.app.a_2.d("bind_mobile");
        monitor.setLoginType(loginType);
        monitor.reportFailure(e);
        PassportAnalytics.reportLoginProcess(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", "验证码", e != null ? String.valueOf(e.code) : "-999");
    }

    /**
     * Shared failure handler for all verification calls except mobile login. Code 101270 only
     * changes the input hint; 101278 and 101279 mean the number is already registered and open
     * showMobileBindDialog; other codes show the message as a toast, with risk analytics for the
     * codes DefaultDebugConfig treats as special. The result code is always reported afterwards,
     * with -999 when e is null.
     */
    private void doWithVerifyException(ApiException e, String logId, String countDownKey) {
        if (e != null) {
            if (e.code == 101270) {
                setInputHint(LocaleStrings.getLocalizedString("passport_verification_failed_desc"));
            } else if (e.code == 101278 || e.code == 101279) {
                // Unless the HornUtil switch checked here is set, the countdown for this flow is
                // dropped, so returning to the screen sends a new code rather than resuming the
                // old timer.
                if (!HornUtil.phoneAlreadyBoundFixDisabled) {
                    CountDownCache.removeCountDownBean(countDownKey);
                }
                showMobileBindDialog(isForceBind, e);
            } else {
                if (DefaultDebugConfig.isSpecialCodeError(e)) {
                    LoginAnalytics.getInstance().reportRiskResultView(1, loginType, e.code);
                    if (DefaultDebugConfig.isSpecialCodeError(e)) {
                        LoginAnalytics.getInstance().reportRiskResultView(1, loginType, e.code);
                        String pageName = LoginAnalytics.getLoginTypeName(loginType);
                        PassportAnalytics.reportRiskHit(e.code, pageName, "命中", "验证码", logId);
                    }
                }
                LoadingManager.showToast(getFragmentManager(), ToastType.ERROR, e.getMessage());
            }
            LoginAnalytics.getInstance().reportLoginResultCode(loginType, e.code, isSignUp);
        } else {
            LoginAnalytics.getInstance().reportLoginResultCode(loginType, -999, isSignUp);
        }
    }

    /**
     * Shows a dialog telling the user that the mobile number is already registered.
     * @param isForceBind Whether to force outbound binding
     * @param e Error reporting of board binding
     */
    private void showMobileBindDialog(boolean isForceBind, @Nullable ApiException e) {
        // Nothing is shown when the activity is gone or finishing, or when there is no error,
        // because the dialog's content is the error message.
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || e == null) {
            return;
        }
        CheckDialog checkDialog = CheckDialog.newInstance(activity.getSupportFragmentManager());

        checkDialog.setCancelableFlag(true);
        checkDialog.setTitle(LocaleStrings.getLocalizedString("passport_mobile_already_sign_up"));
        checkDialog.setContent(e.getMessage());
        checkDialog.setLeftText(LocaleStrings.getLocalizedString("passport_cancel"));
        checkDialog.setRightText(LocaleStrings.getLocalizedString("passport_to_log_in"));

        // Cancel pops two back-stack entries and then opens the bind-mobile page, passing the
        // current ticket, user, credentials and flags in a bundle marked
        // from_dialog_when_mobile_occupied.
        checkDialog.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                // Both pops and the final navigate use the controller found from
                // verificationInputView, so that view must still be attached when the button is
                // clicked.
                Navigation.findNavController(verificationInputView).popBackStack();
                Navigation.findNavController(verificationInputView).popBackStack();
                LoginParams params = new LoginParams();
                params.setTicket(MobilePhoneVerifyFragment.this.previousTicket);
                params.setUser(MobilePhoneVerifyFragment.this.user);
                params.setLoginStatus(isSignUp);
                params.setLoginType(loginType);
                params.setWhatsappSwitch(whatsAppSwitch);
                params.setEmail(email);
                params.setPassword(password);
                Bundle bundle = params.toBundle();
                bundle.putBoolean("from_dialog_when_mobile_occupied", true);
                Navigation.findNavController(verificationInputView).navigate(LoginNavigateType.BindMobilePhone.getIdRes(), bundle);

            }
        });

        // The log-in button leaves this flow and moves to logging in with the phone number that is
        // already registered.
        checkDialog.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                LoginNavigateType type = LoginNavigateType.PreCheck;
                // Only the non-forced flow removes the stored user before switching to phone
                // login.
                if (!isForceBind) {
                    PassportStorage.removeUser();
                }
                // When the HornUtil switch checked here is off, a phone login starts with the
                // SDK's region and city and the activity finishes; when it is on, the app
                // navigates to the PreCheck destination with an empty bundle instead.
                if (!HornUtil.phoneAlreadyBoundFixDisabled) {
                    UserCenter.getInstance(activity).loginWithPhone(PassportSdkManager.getInstance().getRegion(), PassportSdkManager.getInstance().getCityId());
                    activity.finish();
                } else {
                    Navigation.findNavController(verificationInputView).navigate(type.getIdRes(), new Bundle());
                }


            }
        });

        checkDialog.showSafely();
    }

    /**
     * Completes a bind or a third-party forced bind: logs in with notification, shows the success
     * toast with the credentials to save, clears the flow's countdown and reports result code 1.
     */
    private void doWithVerifySuccess(User user, String countDownKey) {
        // 绑定成功
        this.user = user;
        UserCenter.getInstance(getContext()).loginSuccess(user, loginType, isSignUp);
        SavePasswordBean savePasswordBean = new SavePasswordBean(email, password, isSignUp);
        LoadingManager.showSuccessToastWithSave(getFragmentManager(), loginSuccessMessage, getActivity(), savePasswordBean);
        CountDownCache.removeCountDownBean(countDownKey);
        LoginAnalytics.getInstance().reportLoginResultCode(loginType, 1, isSignUp);
    }

    /**
     * Completes a forced bind. With skipEmailLoginPasswordDisabled false, every user is logged in
     * at once; with it true, only users who already have a password are, and the rest are logged
     * in without notification and sent to the password page after a 1000 ms toast. Example: switch
     * true and hasPassword false takes the password-page path, and onActivityResult finishes the
     * login later.
     */
    private void doWithForceBindVerifySuccess(User user, String countDownKey) {
        this.user = user;
        // Users without a password go to the password setting page when the switch requires it
        if (!HornUtil.skipEmailLoginPasswordDisabled || hasPassword) {
            // Saves email as the login number only on this immediate path; the password-page path
            // saves no login number here.
            UserCenter.getInstance(getContext()).loginSuccess(user, loginType, isSignUp);
            PassportStorage.saveLoginNumber(email);
            SavePasswordBean savePasswordBean = new SavePasswordBean(email, password, isSignUp);

            LoadingManager.showSuccessToastWithSave(getFragmentManager(), loginSuccessMessage, getActivity(), savePasswordBean);
        } else {
            UserCenter.getInstance(getContext()).loginSuccessWithoutNotify(user, loginType);
            LoadingManager.showToastWithCallback(getFragmentManager(), ToastType.CORRECT, loginSuccessMessage, 1000, new LoadingManager.OnFinishListener() {
                @Override
                public void onFinish() {
                    // The flag is raised just before the page opens so that the matching activity
                    // result completes the login.
                    isJumpToPasswordSettingPage = true;
                    PassportRouter.openSetPasswordPage(getContext(), MobilePhoneVerifyFragment.this);
                }
            });
        }
        // The countdown is cleared and success reported on both paths, even before the password
        // page has returned.
        CountDownCache.removeCountDownBean(countDownKey);
        LoginAnalytics.getInstance().reportLoginResultCode(loginType, 1, isSignUp);
    }

    /**
     * Builds the "code sent to" text. Example: countryCode "65" and phoneNumber "81234567" give
     * "+65 81234567", which is wrapped for text direction so the plus sign stays in place in
     * right-to-left locales; an empty country code leaves the bare number.
     */
    @Override
    public String getVerifyContent() {
        String number = this.phoneNumber;
        if (!TextUtils.isEmpty(this.countryCode)) {
            String region = this.countryCode;
            number = "+" + region + " " + number;
        }
        return LocaleStrings.getLocalizedStringWithEmail("passport_sent_verification_code_prefix_desc", RTLUtil.wrapByDirection(number));
    }

    /**
     * Fills every flow field from the fragment arguments through the argument wrapper; without
     * arguments all fields keep their defaults, so the ordinary bind flow is chosen.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        super.initVariables(savedInstanceState);
        if (getArguments() != null) {
            p args = new p(getArguments());
            this.previousTicket = args.q();
            // Forced binding is inferred only from a non-empty previous ticket.
            this.isForceBind = !TextUtils.isEmpty(previousTicket);
            this.phoneNumber = args.n();
            this.countryCode = args.b();
            this.isSignUp = args.k();
            this.hasPassword = args.h();
            this.whatsAppSwitch = args.s();
            // The success text is chosen here from the sign-up flag; the third-party forced-bind
            // verification may replace it later from the server's newreg value.
            this.loginSuccessMessage = LocaleStrings.getLocalizedString(isSignUp ? "passport_register_success_tip" : "passport_login_success_tip");
            this.user = args.r();
            this.loginType = args.l();
            this.sendChannel = args.p();
            this.email = args.d();
            this.password = args.m();
            this.isLogin = args.j();
            // Login mode wins over forced binding: the ticket is reused as loginTicket, and
            // isForceBind is cleared so checkoutVerifyCode and sendVerifyCode take the login path.
            if (isLogin) {
                this.loginTicket = previousTicket;
                this.isForceBind = false;
            }
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
    }

    /**
     * Starts OTP capture unless auto-OTP is disabled, then sends the request for the active flow,
     * checked in the order login, forced bind, ordinary bind. Risk-verification callbacks call
     * back into this method, so the listener is started again on each retry.
     */
    @Override
    public void sendVerifyCode(final String smsVerifyChecked, final String voiceVerifyChecked) {
        if (!HornUtil.autoOtpDisabled) {
            //Start capturing
            OtpManager.getInstance(SecurityHelper.getContext()).start(PassportOtpChannel.fromCodeOrSms(sendChannel), new OtpRetriever.OtpCodeListener() {
                // The listener may fire after the fragment is detached; isAdded stops it from
                // touching views that no longer belong to a live screen.
                @Override
                public void onCodeReceived(final String code) {
                    if (!isAdded()) {
                        return;
                    }
                    // Fill the code in only when the input box is still empty
                    if (verificationInputView != null
                            && TextUtils.isEmpty(verificationInputView.getText())
                            && code.length() == 4) {
                        //After successful fetching, set the automatic filling flag bit to true.
                        mAutoOtpFillTriggered = true;
                        // Set the acquired verification code to the input box
                        verificationInputView.setText(code);
                    }
                }
            });
        }
        // In login mode the code is requested through the mobile login interface
        if (isLogin) {
            // Returns right after, so the bind requests never run in login mode.
            sendMobileLoginVerifyCode(smsVerifyChecked, voiceVerifyChecked);
            return;
        }

        if (isForceBind) {
            forceBindSendVerifyRequest(smsVerifyChecked, voiceVerifyChecked);
            return;
        }
        bindSendVerifyRequest(smsVerifyChecked, voiceVerifyChecked);
    }

    /**
     * Sends the forced-bind code. When g.j(loginType) holds, the thirdForceBindMobilePhone
     * endpoint is used and the returned ticket is cached; otherwise forceBindMobilePhone is used
     * and previousTicket is cached as the origin. A matching unexpired countdown in the cache
     * restores the timer and ticket and skips the request.
     */
    private void forceBindSendVerifyRequest(final String smsChecked, final String voiceChecked) {
        AgainCountDownBean againCountDownBean;
        if (g.j(loginType)) {
            againCountDownBean = createNotCheckTicketCountDownBean(countryCode, phoneNumber, "");
        } else {
            againCountDownBean = createCheckTicketCountDownBean(countryCode, phoneNumber, previousTicket);
        }
        // The probe bean carries the current start time, and getRemainingDuration compares it with
        // the cached bean to get the time left for initCountDown.
        if (CountDownCache.hasMatchingCountDown("passport_oversea_phone_mobile_force_bind_count_down_key", againCountDownBean)) {
            AgainCountDownBean cacheAgainCountDownBean = CountDownCache.getCountDownBean("passport_oversea_phone_mobile_force_bind_count_down_key");
            long countDownTime = CountDownCache.getRemainingDuration(cacheAgainCountDownBean, againCountDownBean);
            // The cached verify ticket is restored because verification needs it even though no
            // new code was sent.
            sendVerifyCodeTicket = cacheAgainCountDownBean.verifyCodeTicket;
            initCountDown(countDownTime);
            return;
        }
        LoginAnalytics.getInstance().reportLoginStatusChange(loginType, isSignUp);
        PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "发起", "-999");

        if (g.j(loginType)) {
            SceneInfo sceneInfo = new SceneInfo(Constants.FROM.BIND_MOBILE, getLoginStatus(), loginType, "验证码");
            Call<MobilePhoneVerifyCodeResult> call = MobilePhoneApiClient.getInstance().thirdForceBindMobilePhone(loginType, previousTicket, phoneNumber, countryCode, smsChecked, voiceChecked, sendChannel);
            RequestExecutor executor = RequestExecutor.create();
            executor.setCall(call);
            executor.setLoginType(loginType);
            executor.setLoadingText("验证码");
            executor.setFragmentManager(getFragmentManager());
            // After a successful risk verification the send restarts through sendVerifyCode with
            // the new check results, so the cache probe and the OTP listener run again.
            executor.setCallback(new PassportVerifyCallback<MobilePhoneVerifyCodeResult>(getActivity(), sceneInfo) {

                @Override
                public void onVerifySuccess(@Nullable ApiException e, String smsChecked, String voiceChecked) {
                    sendVerifyCode(smsChecked, voiceChecked);
                }

                @Override
                public void onSuccess(Call<MobilePhoneVerifyCodeResult> call, Response<MobilePhoneVerifyCodeResult> response) {
                    if (response != null && response.isSuccessful() && response.getBody() != null) {
                        MobilePhoneVerifyCodeResult mobilePhoneVerifyCodeResult = response.getBody();
                        // Saved before caching so cacheForceBindSendCodeTicket(false) stores this
                        // ticket and checkoutVerifyCode can send it back.
                        sendVerifyCodeTicket = mobilePhoneVerifyCodeResult.changeMobileTicket;
                        // 绑定手机号验证码发送成功
                        monitorForceBindSendCodeSuccess();
                        cacheForceBindSendCodeTicket(false);
                        PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "成功", "-999");
                    } else {
                        // A missing or unsuccessful body is treated as a failure for monitoring
                        // only; no countdown is started or cached.
                        ApiException e = DefaultDebugConfig.responseEmptyError();
                        monitorForceBindSendCodeFail(e);
                        PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", String.valueOf(e.code));
                    }
                }

                @Override
                public void onFail(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                    // The superclass handling runs first, then the failure is recorded.
                    super.onFail(call, e);
                    monitorForceBindSendCodeFail(e);
                    PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", e != null ? String.valueOf(e.code) : "-999");
                }

                // Error display, including the 101012 close-on-dismiss case, goes through
                // doWithSendCodeFail.
                @Override
                public void onFailure(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                    doWithSendCodeFail(e);
                }
            });
            executor.execute();

        } else {
            SceneInfo sceneInfo = new SceneInfo(Constants.FROM.BIND_MOBILE, getLoginStatus(), loginType, "验证码");
            Call<MobilePhoneVerifyCodeResult> call = MobilePhoneApiClient.getInstance().forceBindMobilePhone(previousTicket, phoneNumber, countryCode, smsChecked, voiceChecked, sendChannel);
            RequestExecutor executor = RequestExecutor.create();
            executor.setCall(call);
            executor.setLoginType(loginType);
            executor.setLoadingText("验证码");
            executor.setFragmentManager(getFragmentManager());
            executor.setCallback(new PassportVerifyCallback<MobilePhoneVerifyCodeResult>(getActivity(), sceneInfo) {

                @Override
                public void onVerifySuccess(@Nullable ApiException e, String smsChecked, String voiceChecked) {
                    sendVerifyCode(smsChecked, voiceChecked);
                }

                @Override
                public void onSuccess(Call<MobilePhoneVerifyCodeResult> call, Response<MobilePhoneVerifyCodeResult> response) {
                    if (response != null && response.isSuccessful() && response.getBody() != null) {
                        //Binding mobile phone verification code sent successfully
                        monitorForceBindSendCodeSuccess();
                        // No ticket is read from this response; verification in this branch sends
                        // previousTicket, which is what the cache stores as origin.
                        cacheForceBindSendCodeTicket(true);
                    } else {
                        ApiException e = DefaultDebugConfig.responseEmptyError();
                        monitorForceBindSendCodeFail(e);
                    }
                }

                @Override
                public void onFail(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                    super.onFail(call, e);
                    monitorForceBindSendCodeFail(e);
                }

                @Override
                public void onFailure(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                    doWithSendCodeFail(e);
                }
            });
            executor.execute();
        }
    }

    /**
     * Sends the code for the ordinary bind or change flow using the current user's token and the
     * SDK secret key, and tags the request with the CHANGE_MOBILE scene; a matching countdown in
     * the cache restores the timer and ticket without a request.
     */
    private void bindSendVerifyRequest(final String smsChecked, final String voiceChecked) {
        // 检查当前缓存是否存在同样的界面，该界面倒计时没有结束
        AgainCountDownBean mobileApplyCountDownBean = createNotCheckTicketCountDownBean(countryCode, phoneNumber, "");
        // The probe uses an empty ticket, since the new ticket is only known after a send.
        if (CountDownCache.hasMatchingCountDown("passport_oversea_phone_mobile_bind_count_down_key", mobileApplyCountDownBean)) {
            // 没有结束倒计时，根据老的缓存重新设置倒计时
            AgainCountDownBean cacheAgainCountDownBean = CountDownCache.getCountDownBean("passport_oversea_phone_mobile_bind_count_down_key");
            long countDownTime = CountDownCache.getRemainingDuration(cacheAgainCountDownBean, mobileApplyCountDownBean);
            sendVerifyCodeTicket = cacheAgainCountDownBean.verifyCodeTicket;
            initCountDown(countDownTime);
            return;
        }
        LoginAnalytics.getInstance().reportLoginStatusChange(loginType, isSignUp);

        PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "发起", "-999");
        // Without a user the token is sent as an empty string rather than null.
        String secretKey = PassportSdkManager.getInstance().getSecretKey();
        String token = "";
        if (user != null) {
            token = user.token;
        }

        String registerRegion = user != null ? user.registerRegion : "";
        // The user's register region, or "" when there is no user, is set before the request is
        // built.
        PassportCompassManager.getInstance().setRegisterRegion(registerRegion);

        SceneInfo sceneInfo = new SceneInfo(Constants.FROM.CHANGE_MOBILE, getLoginStatus(), loginType, "验证码");
        Call<MobilePhoneVerifyCodeResult> call = MobilePhoneApiClient.getInstance().bindMobilePhone(token, secretKey, phoneNumber, countryCode, smsChecked, voiceChecked);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(loginType);
        executor.setLoadingText("验证码");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<MobilePhoneVerifyCodeResult>(getActivity(), sceneInfo) {

            @Override
            public void onVerifySuccess(@Nullable ApiException e, String smsChecked, String voiceChecked) {
                sendVerifyCode(smsChecked, voiceChecked);
            }

            @Override
            public void onSuccess(Call<MobilePhoneVerifyCodeResult> call, Response<MobilePhoneVerifyCodeResult> response) {
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    MobilePhoneVerifyCodeResult mobilePhoneVerifyCodeResult = response.getBody();
                    // The ticket is assigned before the empty check, so an empty value still
                    // overwrites any earlier ticket.
                    sendVerifyCodeTicket = mobilePhoneVerifyCodeResult.changeMobileTicket;
                    // An empty ticket is treated as a failure through ticketEmptyError: no
                    // countdown is cached and a failure is reported, even though the HTTP call
                    // succeeded.
                    if (!TextUtils.isEmpty(mobilePhoneVerifyCodeResult.changeMobileTicket)) {
                        // 修改手机号验证码发送成功
                        monitorSendCodeSuccess();
                        cacheSendCodeTicket();
                        PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "成功", "-999");
                    } else {
                        ApiException e = DefaultDebugConfig.ticketEmptyError();
                        monitorSendCodeFail(e);
                        PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", String.valueOf(e.code));
                    }
                } else {
                    ApiException e = DefaultDebugConfig.responseEmptyError();
                    monitorSendCodeFail(e);
                    PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", String.valueOf(e.code));
                }
            }

            @Override
            public void onFail(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                super.onFail(call, e);
                monitorSendCodeFail(e);
                PassportAnalytics.reportVerifyAccountName(PassportAnalytics.getThirdPartyName(loginType), "手机号", "失败", e != null ? String.valueOf(e.code) : "-999");
            }

            @Override
            public void onFailure(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                doWithSendCodeFail(e);
            }
        });
        executor.execute();
    }

    /**
     * Requests the verification code for mobile phone login
     *
     * @param smsChecked first risk verification result
     * @param voiceChecked second risk verification result
     */
    private void sendMobileLoginVerifyCode(final String smsChecked, final String voiceChecked) {
        // The initiation event is reported before the liveness check, so it is sent even when the
        // method returns without a request.
        PassportAnalytics.reportVerifyAccountName(Constants.LoginType.PHONE.getValue(), "-999", "发起", "-999");

        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }

        // Check if the current cache has the same interface and the countdown on the interface is not over
        AgainCountDownBean mobileApplyCountDownBean = createCheckTicketCountDownBean(countryCode, phoneNumber, loginTicket);
        // A matching unexpired login countdown restores the timer and reports success without
        // calling the server; unlike the bind flows, no ticket needs restoring because loginTicket
        // is already held.
        if (CountDownCache.hasMatchingCountDown("passport_oversea_mobile_login_count_down_key", mobileApplyCountDownBean)) {
            // The countdown is not over yet, restore it from the cache
            AgainCountDownBean cacheAgainCountDownBean = CountDownCache.getCountDownBean("passport_oversea_mobile_login_count_down_key");
            long countDownTime = CountDownCache.getRemainingDuration(cacheAgainCountDownBean, mobileApplyCountDownBean);
            initCountDown(countDownTime);
            PassportAnalytics.reportVerifyAccountName(Constants.LoginType.PHONE.getValue(), "-999", "成功", "-999");
            return;
        }

        String secretKey = PassportSdkManager.getInstance().getSecretKey();

        SceneInfo sceneInfo = new SceneInfo(Constants.FROM.BIND_MOBILE, getLoginStatus(), loginType, "验证码");

        // loginTicket, phone, country code, secret key and the chosen send channel go to
        // mobileLoginApply; the risk results passed into this method are not sent with it.
        Call<MobilePhoneVerifyCodeResult> call = MobilePhoneApiClient.getInstance().mobileLoginApply(
                loginTicket, phoneNumber, countryCode, secretKey, sendChannel
        );
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(loginType);
        executor.setLoadingText("验证码");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<MobilePhoneVerifyCodeResult>(getActivity(), sceneInfo) {

            @Override
            public void onVerifySuccess(@Nullable ApiException e, String smsChecked, String voiceChecked) {
                // The risk retry calls this method directly, not sendVerifyCode, so the OTP
                // listener is not restarted here.
                sendMobileLoginVerifyCode(smsChecked, voiceChecked);
            }

            @Override
            public void onSuccess(Call<MobilePhoneVerifyCodeResult> call, Response<MobilePhoneVerifyCodeResult> response) {
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    MobilePhoneVerifyCodeResult result = response.getBody();
                    // Success starts and caches the countdown with loginTicket as origin; a bad
                    // response reports failure and starts no countdown.
                    cacheMobileLoginSendCodeTicket();
                    // Mobile phone number logging system sends verification code successfully
                    PassportAnalytics.reportVerifyAccountName(Constants.LoginType.PHONE.getValue(), "-999", "成功", "-999");
                } else {
                    PassportAnalytics.reportVerifyAccountName(Constants.LoginType.PHONE.getValue(), "-999", "失败", "-999");
                }
            }

            @Override
            public void onFail(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException e) {
                super.onFail(call, e);
                PassportAnalytics.reportVerifyAccountName(Constants.LoginType.PHONE.getValue(), "-999", "失败", e != null ? String.valueOf(e.code) : "-999");
            }
        });
        executor.execute();
    }

    /**
     * Logs in with the mobile phone number and the entered verification code
     *
     * @param checked      entered verification code
     * @param textVerifyVoiceBody first risk verification result
     * @param voiceVerifyVoiceBody second risk verification result
     */
    private void callMobileLogin(final String checked, final String textVerifyVoiceBody, final String voiceVerifyVoiceBody) {
        // Submits the entered code with loginTicket; the first attempt passes empty risk results,
        // and a risk-verification success resubmits the same code with the new ones.
        PassportAnalytics.reportLoginProcess(Constants.LoginType.PHONE.getValue(), "-999", "发起", "验证码", "-999");

        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }

        SceneInfo sceneInfo = new SceneInfo(Constants.FROM.BIND_MOBILE, getLoginStatus(), loginType, "验证码");

        Call<User> call = MobilePhoneApiClient.getInstance().mobileLogin(
                loginTicket,
                phoneNumber,
                countryCode,
                checked,
                textVerifyVoiceBody,
                voiceVerifyVoiceBody);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(loginType);
        executor.setLoadingText("验证码");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<User>(getActivity(), sceneInfo) {

            @Override
            public void onVerifySuccess(@Nullable ApiException e, String textVerifyVoiceBody, String voiceVerifyVoiceBody) {
                callMobileLogin(checked, textVerifyVoiceBody, voiceVerifyVoiceBody);
            }

            @Override
            public void onSuccess(Call<User> call, Response<User> response) {
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    // A successful body is the logged-in User, handed on to handleLoginSuccess.
                    User user = response.getBody();
                    MiscUtils.logPassport("MobilePhoneVerifyFragment", "mobileLogin", "loginType = " + loginType);
                    handleLoginSuccess(user);
                } else {
                    PassportAnalytics.reportLoginProcess(Constants.LoginType.PHONE.getValue(), "-999", "失败", "验证码", "-999");
                }
            }

            // Handles the two login errors specially and returns without the default handling;
            // every other error, and a null one, goes to the superclass.
            @Override
            public void onFailure(Call<User> call, @Nullable ApiException e) {
                PassportAnalytics.reportLoginProcess(Constants.LoginType.PHONE.getValue(), "-999", "失败", "验证码", e != null ? String.valueOf(e.code) : "-999");
                if (e != null) {
                    // Code 101321 requires secondary mobile verification on the web page; its
                    // result comes back through SecondMobileResultReceiver.
                    if (e.code == 101321) {
                        // Secondary mobile verification is needed: clear the countdown cache
                        stopCountDownAndResetSendState();
                        // Both login-related countdown keys are cleared, so returning to this
                        // screen forces a fresh send.
                        CountDownCache.removeCountDownBean("passport_oversea_mobile_login_count_down_key");
                        CountDownCache.removeCountDownBean("passport_oversea_mobile_risk_check_result_count_down_key");

                        // and open the second allocation page
                        String userTicket = ProtocolUtils.getJsonString(e.data, "userTicket");
                        // The userTicket read from e.data is sent to the page only when it is
                        // non-empty.
                        processSecondMobile(userTicket);
                        return;
                    } else if (e.code == 101270) {
                        // Verification code error
                        setInputHint(LocaleStrings.getLocalizedString("passport_verification_failed_desc"));
                        // Only the input hint changes; no toast is shown.
                        return;
                    }
                }
                super.onFailure(call, e);
            }
        });
        executor.execute();
    }

    /**
     * Completes a mobile login, from the HTTP response or from the secondary-mobile broadcast.
     * newreg equal to 1 marks a first login. loginSuccess and saveLoginType use the fixed value 5
     * instead of the loginType field. The country code and number are saved as JSON login info,
     * and both login countdown keys are cleared.
     */
    private void handleLoginSuccess(User user) {
        boolean isFirst = false;
        if (user.newreg == 1) {
            isFirst = true;
        }

        // Any sendChannel other than "1", including null, is reported as SMS here.
        LoginAnalytics.getInstance().reportSendingMethodView(loginType, !"1".equals(sendChannel) ? "SMS" : "WhatsApp", isFirst);
        LoginAnalytics.getInstance().reportLoginResultCode(loginType, 1, isFirst);

        this.user = user;
        UserCenter.getInstance(SecurityHelper.getContext()).loginSuccess(user, 5, isFirst);

        Map<String, String> loginInfo = new HashMap<>();
        loginInfo.put("countryCode", countryCode);
        loginInfo.put("mobile", phoneNumber);
        PassportStorage.saveLoginInfo(JsonUtil.mapToJSONString(loginInfo));
        PassportStorage.saveLoginType(5);

        LoadingManager.showSuccessToast(getFragmentManager(), LocaleStrings.getLocalizedString("passport_login_success_tip"), getActivity());
        CountDownCache.removeCountDownBean("passport_oversea_mobile_login_count_down_key");
        CountDownCache.removeCountDownBean("passport_oversea_mobile_risk_check_result_count_down_key");

        PassportAnalytics.reportLoginProcess(Constants.LoginType.PHONE.getValue(), "-999", "成功", "验证码", "-999");
    }

    /**
     * Opens the secondary-allocation web page at the router's base URL plus
     * "/pc/second-allocation"; it does nothing when the fragment is not alive or has no activity,
     * since the page is opened from this fragment.
     */
    private void processSecondMobile(String userTicket) {
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }


        Map<String, String> params = buildSecondMobileParams(userTicket);
        String baseUrl = PassportRouter.getBaseUrl();
        String openUrl  = baseUrl + "/pc/second-allocation";
        PassportRouter.openUrl(this, openUrl, params);
    }

    /**
     * Only request code 101 with the password-page flag set completes the deferred forced-bind
     * login, using the user that the observer may have updated, and then finishes the activity;
     * every other result is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 101 && isJumpToPasswordSettingPage) {
            isJumpToPasswordSettingPage = false;
            UserCenter.getInstance(SecurityHelper.getContext()).loginSuccess(user, loginType, isSignUp);
            MachUtils.finishActivity(getActivity());
        }
    }

    /**
     * Stops OTP capture first, because sendVerifyCode starts it again. With whatsAppSwitch on, the
     * user picks a channel in a dialog and the send happens only after a choice; otherwise it
     * resends on the current channel. The resend event is reported in both cases.
     */
    @Override
    public void sendVerifyCodeAgain(final String smsChecked, final String voiceChecked) {
        if (!HornUtil.autoOtpDisabled) {
            //Stop listening
            OtpManager.getInstance(SecurityHelper.getContext()).stop();
        }
        if (whatsAppSwitch) {
            showWhatsAppSupportDialog(smsChecked, voiceChecked);
        } else {
            sendVerifyCode(smsChecked, voiceChecked);
        }
        LoginAnalytics.getInstance().reportResendCode(loginType, isSignUp);
    }

    /**
     * Verifies the entered code with the ticket each flow needs: login sends loginTicket,
     * third-party forced bind sends sendVerifyCodeTicket, other forced binding sends
     * previousTicket, and the ordinary bind sends the user token plus sendVerifyCodeTicket.
     */
    @Override
    public void checkoutVerifyCode(String checked) {
        PassportAnalytics.reportLoginProcess(PassportAnalytics.getThirdPartyName(loginType), "手机号", "发起", "验证码", "-999");

        if (isLogin) {
            callMobileLogin(checked, "", "");
            return;
        }

        if (isForceBind) {
            if (g.j(loginType)) {
                // When g.j(loginType) holds, verification uses the ticket returned by the send
                // request, not the one the screen opened with.
                Call<User> call = MobilePhoneApiClient.getInstance().thirdForceMobilePhoneVerify(
                        loginType, sendVerifyCodeTicket, phoneNumber, countryCode, checked);
                RequestExecutor executor = RequestExecutor.create();
                executor.setCall(call);
                executor.setLoginType(loginType);
                executor.setLoadingText("验证码");
                executor.setFragmentManager(getFragmentManager());
                executor.setCallback(new PassportBaseCallback<User>() {

                    // Failures are recorded first, then handled against the force-bind countdown
                    // key, so an already-bound error clears that key.
                    @Override
                    public void onFail(Call<User> call, @Nullable ApiException e) {
                        monitorForceBindVerifyCodeFail(e);
                        doWithVerifyException(e, call.request().getLogId(), "passport_oversea_phone_mobile_force_bind_count_down_key");
                    }

                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response != null && response.isSuccessful() && response.getBody() != null) {
                            MiscUtils.logPassport("UserCenterFix.MobilePhoneVerifyFragment1", "call", "loginType = " + loginType);
                            LoginAnalytics.getInstance().reportSendingMethodDefault(loginType, isSignUp);
                            monitorForceBindVerifyCodeSuccess();
                            User user = response.getBody();
                            // The success message follows the server: newreg 0 gives the login tip
                            // and any other value the register tip.
                            loginSuccessMessage = LocaleStrings.getLocalizedString(user.newreg == 0 ? "passport_login_success_tip" : "passport_register_success_tip");

                            // This branch finishes through doWithVerifySuccess, so it never opens
                            // the password page.
                            doWithVerifySuccess(response.getBody(), "passport_oversea_phone_mobile_force_bind_count_down_key");
                        } else {
                            ApiException e = DefaultDebugConfig.responseEmptyError();
                            monitorForceBindVerifyCodeFail(e);
                        }
                    }
                });
                executor.execute();
            } else {
                Call<User> call = MobilePhoneApiClient.getInstance().forceMobilePhoneVerify(
                        previousTicket, phoneNumber, countryCode, checked);
                RequestExecutor executor = RequestExecutor.create();
                executor.setCall(call);
                executor.setLoginType(loginType);
                executor.setLoadingText("验证码");
                executor.setFragmentManager(getFragmentManager());
                executor.setCallback(new PassportBaseCallback<User>() {

                    @Override
                    public void onFail(Call<User> call, @Nullable ApiException e) {
                        monitorForceBindVerifyCodeFail(e);
                        doWithVerifyException(e, call.request().getLogId(), "passport_oversea_phone_mobile_force_bind_count_down_key");
                    }

                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response != null && response.isSuccessful() && response.getBody() != null) {
                            MiscUtils.logPassport("UserCenterFix.MobilePhoneVerifyFragment2", "call", "loginType = " + loginType);
                            LoginAnalytics.getInstance().reportSendingMethodDefault(loginType, isSignUp);
                            monitorForceBindVerifyCodeSuccess();
                            // This branch finishes through doWithForceBindVerifySuccess, which may
                            // send a user without a password to the password page before
                            // completing the login.
                            doWithForceBindVerifySuccess(response.getBody(), "passport_oversea_phone_mobile_force_bind_count_down_key");
                        } else {
                            ApiException e = DefaultDebugConfig.responseEmptyError();
                            monitorForceBindVerifyCodeFail(e);
                        }
                    }
                });
                executor.execute();
            }
            return;
        }
        String token = "";
        if (user != null) {
            token = user.token;
        }

        // The register region is set again before verification, as it was before the send.
        String registerRegion = user != null ? user.registerRegion : "";
        PassportCompassManager.getInstance().setRegisterRegion(registerRegion);
        Call<User> call = MobilePhoneApiClient.getInstance().mobilePhoneVerify(
                token, sendVerifyCodeTicket, phoneNumber, countryCode, checked);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(call);
        executor.setLoginType(loginType);
        executor.setLoadingText("验证码");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportBaseCallback<User>() {

            @Override
            public void onFail(Call<User> call, @Nullable ApiException e) {
                doWithVerifyException(e, call.request().getLogId(), "passport_oversea_phone_mobile_bind_count_down_key");
                monitorVerifyCodeFail(e);
            }

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    monitorVerifyCodeSuccess();
                    doWithVerifySuccess(response.getBody(), "passport_oversea_phone_mobile_bind_count_down_key");
                } else {
                    ApiException e = DefaultDebugConfig.responseEmptyError();
                    monitorVerifyCodeFail(e);
                }
            }
        });
        executor.execute();
    }


    /**
     * Builds the query parameters for the secondary-allocation page: app id, secret key, service,
     * current locale tag and send method, plus region, userTicket and the risk cost id only when
     * each is non-empty.
     */
    private Map<String, String> buildSecondMobileParams(String userTicket) {
        Map<String, String> params = androidx.compose.ui.graphics.colorspace.b.b("banner", "false");
        params.put("joinkey", PassportSdkManager.getInstance().getAppId());
        String secretKey = PassportSdkManager.getInstance().getSecretKey();
        params.put("token_id", secretKey);
        LoginAnalytics.getInstance().getConsumerTypeName();
        params.put("service", "consumer");
        String localeName = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        params.put("locale", localeName);
        String region = PassportCompassManager.getInstance().getRegion();
        if (!TextUtils.isEmpty(region)) {
            params.put("region", region);
        }

        if (!TextUtils.isEmpty(userTicket)) {
            params.put("userTicket", userTicket);
        }

        // Only "0" maps to SMS here; any other value, including null, is sent as WhatsApp.
        String sendingMethodName = "0".equals(sendChannel) ? "SMS" : "WhatsApp";
        params.put("sendingMethod", sendingMethodName);

        String cid = UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
        if (!TextUtils.isEmpty(cid)) {
            params.put("risk_cost_id", cid);
        }
        return params;
    }



    /**
     * Login status for SceneInfo: 1 in the sign-up flow, 2 otherwise.
     */
    private int getLoginStatus() {
        return (isSignUp)? 1 : 2;
    }

    /**
     * registered callback receiver
     */
    private void registerSecondMobileReceiver() {
        // Registering twice is avoided by the null check; when onCreate runs without an activity
        // no receiver is registered, so no secondary-mobile result can reach this fragment.
        if (secondMobileResultReceiver != null) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            secondMobileResultReceiver = new SecondMobileResultReceiver(this);
            IntentFilter filter = new IntentFilter(EVENT_USER_LOGIN_CHECK_SECOND_MOBILE);
            LocalBroadcastManager.getInstance(activity).registerReceiver(secondMobileResultReceiver, filter);
        }
    }

    /**
     * Static so the registered receiver holds the fragment only weakly; a broadcast that arrives
     * after the fragment is collected or detached is dropped.
     */
    public static class SecondMobileResultReceiver extends BroadcastReceiver {

        //Use weak references to prevent memory leaks
        private final WeakReference<MobilePhoneVerifyFragment> fragmentRef;

        public SecondMobileResultReceiver(MobilePhoneVerifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * A null intent, a cleared reference or a detached fragment all end the call without any
         * effect.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            MobilePhoneVerifyFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.handleSecondMobileResult(intent);
            }
        }
    }

    /**
     * Reads the user JSON from the "data" extra and completes the login with it; an empty extra, a
     * null parse result or any parse exception leaves the screen unchanged.
     */
    private void handleSecondMobileResult(Intent intent) {
        String userJson = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(userJson)) {
            try {
                User user = GsonProvider.getInstance().getGson().fromJson(userJson, User.class);
                if (user != null) {
                    //Handling successful logins
                    handleLoginSuccess(user);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unregister callback receiver
     */
    private void unregisterSecondMobileReceiver() {
        // The field is cleared even when there is no activity to unregister from, so a later
        // register call can create a new receiver.
        if (secondMobileResultReceiver != null) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // Failures while unregistering are ignored
                try {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(secondMobileResultReceiver);
                } catch (Exception ignored) {
                }
            }
            secondMobileResultReceiver = null;
        }
    }

    /**
     * Indirection used by callbacks and by the main-thread repost so that every close request goes
     * through safePopBackStack.
     */
    private void popBackStackFromLambda() {
        safePopBackStack();
    }

    /**
     * Marks a close as pending, moves to the main thread if needed, then pops only when the
     * fragment is added and its view is attached. The flag stays true when the fragment is not
     * added, the view is missing or detached, nothing was popped, or the pop throws, and onResume
     * retries in those cases.
     */
    private void safePopBackStack() {
        shouldCloseFragment = true;
        // Run on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the request is reposted there, and the flag is already set in
            // case the posted call finds the fragment detached.
            new Handler(Looper.getMainLooper()).post(() -> popBackStackFromLambda());
            return;
        }

        //Safety check
        if (!isAdded()) {
            return;
        }

        final android.view.View view = getView();
        if (view != null && view.isAttachedToWindow()) {
            try {
                // Keep the close request pending when nothing was popped
                shouldCloseFragment = !Navigation.findNavController(view).popBackStack();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * With auto-OTP enabled, a submission filled by the OTP listener is reported as auto-filled
     * and the flag reset, and the send method is derived from sendChannel, where only "1" means
     * WhatsApp; with auto-OTP disabled the base class reports instead.
     */
    @Override
    public void reportCodeFillMethod(String fillMethod) {
        if (!HornUtil.autoOtpDisabled) {
            if (mAutoOtpFillTriggered) {
                fillMethod = "自动填写";
                mAutoOtpFillTriggered = false;
            }
            final String sendingMethod = "1".equals(sendChannel) ? "WhatsApp" : "SMS";
            LoginAnalytics.getInstance().reportSendCodeView(getActivity(), isSignUp, fillMethod, sendingMethod);
        } else {
            super.reportCodeFillMethod(fillMethod);
        }
    }

    /**
     * Undoes onCreate's observer registration and receiver, and stops OTP capture so no late code
     * reaches a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!HornUtil.autoOtpDisabled) {
            //Stop Capturing
            OtpManager.getInstance(SecurityHelper.getContext()).stop();
        }
        LoginStateObservable.getInstance().deleteObserver(observer);
        unregisterSecondMobileReceiver();
    }

    /**
     * Registers the password-event observer and the secondary-mobile receiver, matching the
     * teardown in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStateObservable.getInstance().addObserver(observer);
        registerSecondMobileReceiver();
    }

    /**
     * Lets the user choose between WhatsApp and SMS for sending the code
     * @param smsChecked first risk verification result
     * @param voiceChecked second risk verification result
     */
    private void showWhatsAppSupportDialog(final String smsChecked, final String voiceChecked) {
        // Returns without showing the dialog when the fragment is not alive; nothing is sent in
        // that case.
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }

        LoginAnalytics.getInstance().reportVerifyPhoneView(this, isSignUp, loginType);

        SendCodeBottomSheetDialogFragment sendCodeFragment = SendCodeBottomSheetDialogFragment.newInstance();
        // WhatsApp sets sendChannel to "1" and SMS to "0" before sending, so the send request and
        // later analytics use the chosen channel; a null choice is ignored, and any other value
        // only reports a click with 0.
        sendCodeFragment.setSendCodeListener(new SendCodeBottomSheetDialogFragment.SendCodeListener() {
            @Override
            public void onSendCodeSelected(SendCodeBottomSheetDialogFragment.SendMethod sendMethod) {
                FragmentActivity act = getActivity();
                if (act == null) {
                    return;
                }
                if (sendMethod == null) {
                    return;
                }
                if (sendMethod == SendCodeBottomSheetDialogFragment.SendMethod.WHATSAPP) {
                    // WhatsApp button clicked
                    LoginAnalytics.getInstance().reportVerifyButtonClick(act, isSignUp, loginType, 2);
                    sendChannel = "1";
                    sendVerifyCode(smsChecked, voiceChecked);
                } else if (sendMethod == SendCodeBottomSheetDialogFragment.SendMethod.SMS) {
                    // SMS button clicked
                    LoginAnalytics.getInstance().reportVerifyButtonClick(act, isSignUp, loginType, 1);
                    sendChannel = "0";
                    sendVerifyCode(smsChecked, voiceChecked);
                } else {
                    // Dialog closed without a choice
                    LoginAnalytics.getInstance().reportVerifyButtonClick(act, isSignUp, loginType, 0);
                }
            }
        });
        // With the HornUtil switch checked here set, the dialog uses show(); otherwise it is added
        // with commitAllowingStateLoss, which does not throw if the fragment manager has already
        // saved its state.
        if (HornUtil.whatsAppDialogFixDisabled) {
            sendCodeFragment.show(getFragmentManager(), "SendCodeBottomSheetDialogFragment");
        } else {
            getFragmentManager().beginTransaction()
                    .add(sendCodeFragment, "SendCodeBottomSheetDialogFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reports the page view each time the screen resumes and retries any close request that
     * safePopBackStack left pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginAnalytics.getInstance().reportLoginTypeResult(loginType, "c_sailor_c_dt4tc7hf", isSignUp);
        if (shouldCloseFragment) {
            safePopBackStack();
        }

    }
}

/*
 * Lets a user who has just signed up or logged in add a phone number, then sends them to a code
 * verification page. initVariables loads the flow state from the arguments, and initViews wires up
 * the phone input, the country picker, skip, confirm and the toolbar back action. Confirm goes
 * straight to jumpToVerifyFragment for optional binding. For forced binding it first runs
 * callUserRiskCheck, whose result is cached for 60 seconds in CountDownCache. That result leads
 * either to binding or to an already-registered dialog, which can switch the flow to phone login
 * through a ticket or a Yoda check. jumpToVerifyFragment either navigates directly or, in Brazil
 * with WhatsApp on, first offers a send-method sheet; onDetach then clears the bind count-down
 * entries in most cases.
 */
package com.meituan.passport.oversea.login.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.dianping.codelog.Utils.UtilsHelper;
import com.dianping.nvnetwork.tunnel.tool.LiveLogUtils;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.bean.CountryDataBean;
import com.meituan.passport.oversea.checker.CheckTypeEnum;
import com.meituan.passport.oversea.checker.InputCheckController;
import com.meituan.passport.oversea.checker.PhoneNumberChecker;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.network.api.MobilePhoneApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.CountryCodeUtils;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.KeyboardUtils;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginRouter;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.oversea.view.ConditionGroup;
import com.meituan.passport.oversea.view.PassportConfirmButton;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.oversea.view.PassportInputLTR;
import com.meituan.passport.oversea.view.PassportMobilePhoneInput;
import com.meituan.passport.oversea.view.PassportToolbar;
import com.meituan.passport.oversea.view.SendCodeBottomSheetDialogFragment;
import com.meituan.passport.pojo.MobilePhoneVerifyCodeResult;
import com.meituan.passport.pojo.SavePasswordBean;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.navigation.NavController;
import com.sankuai.meituan.navigation.common.NavDestination;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BindMobilePhoneFragment extends BasePassportFragment {

    /**
     * Argument key read in initVariables; when true, initViews focuses the phone input and opens
     * the keyboard after a short delay.
     */
    public static final String KEY_BUNDLE_IS_FROM_DIALOG = "from_dialog_when_mobile_occupied";

    private PassportMobilePhoneInput passportMobilePhoneInput;
    private PassportInputCheckView passportInputCheckView;
    private PassportConfirmButton confirmButton;
    /**
     * A non-empty ticket marks forced binding: skip is hidden, confirm runs the risk check first,
     * and toolbar back does not complete login.
     */
    private String bindMobileTicket;
    private User user;
    private boolean isSignUp;
    /**
     * Defaults to true so that the password status sent with a bind navigation stays true when no
     * arguments were given.
     */
    private boolean hasPassword = true;
    private String email;
    private String password;
    private boolean isForceBind;
    private String loginSuccessMessage;
    /**
     * Reset to false on every confirm and set to true when the user picks log in from the
     * already-registered dialog; onDetach then keeps the count-down cache.
     */
    private boolean isPhoneLogin;
    /**
     * Stays false until the first confirm, so typing shows no check errors before that;
     * onCountryInfoGet resets it.
     */
    private boolean isClickConfirm;

    private int loginType;
    private boolean isFromDialog;
    /**
     * Starts from the arguments and is overwritten by each risk check response; together with the
     * Brazil check it decides whether the send-method sheet is shown.
     */
    private boolean whatsAppSwitch;

    /**
     * Created and registered lazily on the first country code tap; the null check keeps later taps
     * from registering a second receiver.
     */
    private CountryInfoBroadcastReceiver countryInfoBroadcastReceiver;
    /**
     * In forced binding, a true value makes toolbar back finish the whole activity instead of
     * returning to the previous step.
     */
    private boolean isFromMPThreeLogin;

    @Override
    public int getLayoutId() {
        return LayoutResources.passport_login_fragment_bind_mobile_phone;
    }

    /**
     * Without arguments every field keeps its default, so isForceBind stays false and the skip
     * path logs in with a null user.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The argument bundle is wrapped once and each flow field is read from the wrapper;
            // only the from-dialog flag is read from the bundle directly.
            com.google.android.datatransport.runtime.scheduling.persistence.p arg = new com.google.android.datatransport.runtime.scheduling.persistence.p(getArguments());
            bindMobileTicket = arg.q();
            user = arg.r();
            isSignUp = arg.k();
            hasPassword = arg.h();
            email = arg.d();
            password = arg.m();
            whatsAppSwitch = arg.s();
            // The success toast text is chosen once here from the sign-up flag and reused by both
            // skip and toolbar back.
            loginSuccessMessage = LocaleStrings.getLocalizedString(isSignUp ? "passport_register_success_tip" : "passport_login_success_tip");
            // A null or empty ticket both count as optional binding.
            isForceBind = !TextUtils.isEmpty(bindMobileTicket);
            // 非强制绑定时保存登录流程中获得的user
            if (!isForceBind && user != null) {
                PassportStorage.saveUser(user);
            }
            loginType = arg.l();
            isFromDialog = getArguments().getBoolean(KEY_BUNDLE_IS_FROM_DIALOG, false);
            isFromMPThreeLogin = arg.i();
        }
    }

    /**
     * Counts a cached entry as valid only when the phone number and country code match it and it
     * is less than 60 000 ms old. For example, an entry saved at t is valid at t+59 999 and stale
     * at t+60 000. Used both for the risk check result and for the non-login bind count-down keys.
     */
    private boolean isCachedRiskCheckValid(String key, String phoneNumber, String countryCode) {
        AgainCountDownBean againCountDownBean = CountDownCache.get(key);
        if (againCountDownBean == null) {
            return false;
        }
        // Despite its name, this holds the current wall-clock time, not a count.
        long countDownCount = System.currentTimeMillis();
        long timeInterval = countDownCount - againCountDownBean.timestamp;
        return TextUtils.equals(phoneNumber, againCountDownBean.phoneNumber) &&
                TextUtils.equals(countryCode, againCountDownBean.countryCode) &&
                timeInterval < 60 * 1000;
    }

    @Override
    public void initViews(@NonNull View view, Bundle savedInstanceState) {
        TextView title = (TextView) view.findViewById(ResourceIds.tv_bind_mobile_phone_title);
        TextView subtitle = (TextView) view.findViewById(ResourceIds.tv_bind_mobile_phone_subtitle);
        passportMobilePhoneInput = (PassportMobilePhoneInput) view.findViewById(ResourceIds.pmpi_mobile_phone_input);
        passportInputCheckView = (PassportInputCheckView) view.findViewById(ResourceIds.picv_mobile_phone_input);
        confirmButton = (PassportConfirmButton) view.findViewById(ResourceIds.bt_bind_mobile_phone_confirm);
        TextView skip = view.findViewById(ResourceIds.tv_skip);

        title.setText(LocaleStrings.getLocalizedString("passport_add_phone_number"));
        subtitle.setText(LocaleStrings.getLocalizedString("passport_add_phone_number_tip"));
        // The initial country code comes from the SDK region; the picker replaces it later through
        // onCountryInfoGet.
        passportMobilePhoneInput.setCountryCode(CountryCodeUtils.getCountryCode(PassportSdkManager.getInstance().getRegion()));
        passportMobilePhoneInput.setHint(LocaleStrings.getLocalizedString("passport_phone_input_placeholder"));
        // 从弹窗进入时自动聚焦输入框并弹出键盘
        if (isFromDialog && passportMobilePhoneInput.getPassportInput() != null) {
            // The 100 ms delay lets the view finish attaching before focus is requested; if a
            // keyboard is already visible, nothing is done.
            passportMobilePhoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!KeyboardUtils.isKeyboardVisible(getActivity())) {
                        passportMobilePhoneInput.requestFocus();
                        KeyboardUtils.showKeyboard(getContext(), passportMobilePhoneInput.getPassportInput().getEtInputText());
                    }
                }
            }, 100);
        }
        confirmButton.setText(LocaleStrings.getLocalizedString("passport_continue"));
        skip.setText(LocaleStrings.getLocalizedString("passport_phone_skip_now"));

        // Skipping completes the login with the user from the arguments and shows the success
        // toast together with the email and password to save, without binding a number.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                // 跳过绑定手机号
                UserCenter.getInstance(getContext()).loginSuccess(user, loginType, isSignUp);
                SavePasswordBean savePasswordBean = new SavePasswordBean(email, password, isSignUp);
                LoadingManager.showSuccessToastWithSave(getFragmentManager(), loginSuccessMessage, getActivity(), savePasswordBean);

                LoginAnalytics.getInstance().reportPasswordClick(loginType, isSignUp);
            }
        });

        // The skip button is visible only for optional binding, and its view event is reported
        // only in that case.
        if (isForceBind) {
            skip.setVisibility(View.GONE);
        } else {
            skip.setVisibility(View.VISIBLE);

            LoginAnalytics.getInstance().reportPasswordView(loginType, isSignUp);
        }

        // The receiver is registered before the picker opens so its "country_info" broadcast can
        // reach this fragment. The "from" parameter carries this class name, and onCountryInfoGet
        // compares against it to ignore results meant for other pages.
        passportMobilePhoneInput.setCountryCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                LoginAnalytics.getInstance().reportThirdStepClick(loginType, isSignUp);

                if (getContext() != null && countryInfoBroadcastReceiver == null) {
                    //这里用localBroadCast就行
                    IntentFilter intentFilter = new IntentFilter("country_info");
                    countryInfoBroadcastReceiver = new CountryInfoBroadcastReceiver(BindMobilePhoneFragment.this);
                    LocalBroadcastManager.getInstance(getContext()).registerReceiver(countryInfoBroadcastReceiver, intentFilter);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("from", BindMobilePhoneFragment.this.getClass().getName());
                params.put("noTitleBar", "true");
                FragmentActivity activity = getActivity();
                String countryCodeUrl = PassportRouter.getPathUrl(StringIds.passport_choose_country_code_url_path, activity);
                PassportRouter.openPage(getContext(), countryCodeUrl, params);
            }
        });

        // The controller holds the single phone check; the returned id lets the input listener
        // recheck only that binding.
        InputCheckController inputCheckController = new InputCheckController();
        final int mobilePhoneCheckId = inputCheckController.addBinding(passportInputCheckView, new PhoneNumberChecker(passportMobilePhoneInput));

        passportMobilePhoneInput.setOnInputChangeListener(new PassportInputLTR.InputChangeListener() {
            @Override
            public void onInputChange(CharSequence s, int start, int before, int count) {
                // The recheck runs only after a confirm attempt, so errors appear while typing
                // only once the user has tried to submit.
                if (isClickConfirm) {
                    LocaleStrings.toAsciiDigits(s.toString());
                    inputCheckController.recheck(mobilePhoneCheckId, CheckTypeEnum.EMPTY_AND_FORMAT);
                }
            }
        });

        // The group is installed as the input watcher and turns the confirm button active or
        // inactive as the input condition changes.
        ConditionGroup conditionGroup = new ConditionGroup(new ConditionGroup.ChangeListener() {
            @Override
            public void onChanged(boolean b) {
                confirmButton.setActive(b);
            }
        });

        passportMobilePhoneInput.setInputWatcher(conditionGroup);

        // Confirm proceeds only when every check passes. Forced binding starts a risk check with
        // no Yoda data, while optional binding goes straight to verification with the argument
        // ticket and user. The click is reported whether or not validation passed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                isClickConfirm = true;

                if (inputCheckController.validateAll()) {
                    String phoneNumber = passportMobilePhoneInput.getPhoneNumber();
                    String countryCode = passportMobilePhoneInput.getCountryCode();
                    isPhoneLogin = false;
                    if (isForceBind) {
                        callUserRiskCheck(phoneNumber, countryCode, false, "", "");
                    } else{
                        jumpToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, false);
                    }
                }

                LoginAnalytics.getInstance().reportSecondStepClick(loginType, isSignUp);
            }
        });
        //注册二级toolbar的点击事件
        Navigation.findNavController(view).addOnNavigatedListener(fragmentSwitchCallback);
        // Typefaces are set after the texts so that the styling applies to the localized strings.
        UtilsHelper.setBoldTypeface(title);
        UtilsHelper.setRegularTypeface(skip, subtitle);

        // Runs last because it changes the layout params of the confirm button found above.
        initNewStyle();
    }

    /**
     * Registered from initViews; destinations without a label are ignored, and only the
     * BindMobilePhone destination replaces the activity toolbar click handler.
     */
    private NavController.OnNavigatedListener fragmentSwitchCallback = new NavController.OnNavigatedListener() {
        @Override
        public void onNavigated(@NonNull NavController controller, @NonNull NavDestination destination) {
            if (destination.getLabel() == null) {
                return;
            }

            LoginNavigateType type = LoginNavigateType.fromLabel(destination.getLabel().toString());
            switch (type) {
                case BindMobilePhone:
                    //手机号绑定页面被唤起时,重写toolbar的返回事件
                    if (MachUtils.isActivityAlive(getActivity())) {
                        // The toolbar lives in the activity layout, so a missing toolbar just
                        // leaves its behaviour unchanged.
                        PassportToolbar passportToolbar = (PassportToolbar) getActivity().findViewById(ResourceIds.activity_toolbar);
                        if (passportToolbar == null) {
                            break;
                        }
                        passportToolbar.setBackImage(PassportToolbar.BackImageType.BACK);
                        passportToolbar.refreshBackImage();
                        // Toolbar back depends on the binding mode: forced binding leaves the flow
                        // or goes back a step, and optional binding finishes login the same way
                        // skip does.
                        passportToolbar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AopHelper.onViewClick(v);
                                LoginAnalytics.getInstance().reportFirstStepClick(loginType, isSignUp);

                                if (isForceBind) {
                                    if (isFromMPThreeLogin) { // 如果是来自二方登录的，退出整个流程
                                        getActivity().finish();
                                        LoginRouter.clearLastActivity();
                                    } else {
                                        // The confirm button is passed as the view from which the
                                        // back navigation is resolved.
                                        LiveLogUtils.navigateBackToRegister(confirmButton);
                                    }
                                } else { // 非强制绑定 直接登录成功
                                    UserCenter.getInstance(getContext()).loginSuccess(user, loginType, isSignUp);
                                    SavePasswordBean savePasswordBean = new SavePasswordBean(email, password, isSignUp);
                                    LoadingManager.showSuccessToastWithSave(getFragmentManager(), loginSuccessMessage, getActivity(), savePasswordBean);
                                }
                            }
                        });
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tries three routes in order. A non-empty user ticket goes to verification as a phone login
     * with no user. Otherwise a non-empty Yoda token starts a Yoda check, and its result re-runs
     * the risk check. Otherwise the number is bound with this fragment's own ticket and user.
     * Nothing happens if the activity is gone or the phone number or country code is empty.
     */
    private void handleAlreadyRegisteredUser(final FragmentActivity activity, final String phoneNumber, final String countryCode,
                                             String userTicket, final String yodaValidateToken) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(countryCode)) {
            return;
        }
        if (!TextUtils.isEmpty(userTicket)) {
            jumpToVerifyFragment(userTicket, null, phoneNumber, countryCode, true);
        } else if (!TextUtils.isEmpty(yodaValidateToken)) {
            AuthReporter.onVerifyStart();
            OfflineCallbackHolder holder = new OfflineCallbackHolder(activity);
            // On a Yoda response, the risk check is re-issued with needVerifyYodaInThisStep true,
            // which skips the cache and sends an already-registered number straight to phone login
            // verification.
            holder.startYodaConfirm(yodaValidateToken, new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String result) {
                    callUserRiskCheck(phoneNumber, countryCode, true, requestCode, result);
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                }

                @Override
                public void onCancel(String s) {

                }
            });
        } else {
            jumpToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, false);
        }
    }

    /**
     * Runs the server risk check for the entered number. needVerifyYodaInThisStep is true only
     * when called after a Yoda response, and it bypasses the cache and the 101190 handling.
     * Success, failure and in-callback verification each decide the next page, and successes are
     * cached for 60 seconds.
     */
    private void callUserRiskCheck(String phoneNumber,
                                   String countryCode,
                                   final boolean needVerifyYodaInThisStep,
                                   final String yodaRequestCode,
                                   final String yodaValidateToken) {
        //  判断是否有合法的缓存,有就直接走对应流程
        if (!needVerifyYodaInThisStep &&
                isCachedRiskCheckValid("passport_oversea_mobile_risk_check_result_count_down_key", phoneNumber, countryCode)) {
            // The entry is read again after validation; if it has gone in between, control falls
            // through to a fresh request.
            AgainCountDownBean bean = CountDownCache.get("passport_oversea_mobile_risk_check_result_count_down_key");
            if (bean != null) {
                if (!bean.isSignup) {
                    // A cached registered number reuses its stored ticket and request code. A
                    // non-empty ticket later leads straight to phone login, and an empty ticket
                    // with a request code leads through Yoda.
                    showAlreadyRegisteredDialog(bean.ticket, phoneNumber, countryCode, bean.requestCode);
                } else {
                    jumpToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, false);
                }
                return;
            }
        }
        // The request is skipped once the fragment is no longer alive, because every outcome
        // navigates or shows dialogs from it.
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        // The request is signed with the SDK secret key, and the scene info tags it as a
        // bind-mobile step for the verify callback.
        final String sign = PassportSdkManager.getInstance().getSecretKey();
        final SceneInfo sceneInfo = new SceneInfo(Constants.FROM.BIND_MOBILE, 2, loginType, "验证码");
        Call<MobilePhoneVerifyCodeResult> mobilePhoneSignCall = MobilePhoneApiClient.getInstance().userRiskCheck(phoneNumber, countryCode, sign, yodaRequestCode, yodaValidateToken);

        RequestExecutor requestExecutor = RequestExecutor.create();
        requestExecutor.setCall(mobilePhoneSignCall);
        requestExecutor.setLoginType(loginType);
        requestExecutor.setLoadingText("验证码");
        requestExecutor.setFragmentManager(getFragmentManager());
        // The callback is tied to the current activity and scene. Its in-callback verification
        // re-issues this same request with the new request code and result, keeping the original
        // needVerifyYodaInThisStep flag.
        requestExecutor.setCallback(new PassportVerifyCallback<MobilePhoneVerifyCodeResult>(getActivity(), sceneInfo) {
            @Override
            public void onSuccess(Call<MobilePhoneVerifyCodeResult> call, Response<MobilePhoneVerifyCodeResult> response) {
                // A failed or empty response leaves the page unchanged.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    return;
                }

                MobilePhoneVerifyCodeResult phoneVerifyCodeResult = response.body();
                // The success result is cached with an empty request code, so a later cached hit
                // for a registered number relies on its user ticket.
                cacheUserRiskCheckResult(phoneVerifyCodeResult.userTicket,
                        phoneNumber,
                        countryCode,
                        phoneVerifyCodeResult.isSignup,
                        "");
                whatsAppSwitch = phoneVerifyCodeResult.whatsAppOn;
                // A false isSignup means the number already belongs to an account.
                if (!phoneVerifyCodeResult.isSignup) {
                    //  本次已完成yoda验证就直接进入发送验证码页面，否则弹出已注册弹框
                    if (needVerifyYodaInThisStep) {
                        jumpToVerifyFragment(phoneVerifyCodeResult.userTicket, null, phoneNumber, countryCode, true);
                    } else {
                        showAlreadyRegisteredDialog(phoneVerifyCodeResult.userTicket, phoneNumber, countryCode, yodaRequestCode);
                    }
                } else {
                    // A true isSignup means the number is free, so binding continues with this
                    // fragment's own ticket and user.
                    jumpToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, false);
                }
            }

            @Override
            public void onFail(Call<MobilePhoneVerifyCodeResult> call, @Nullable ApiException exception) {
                // On the first pass, failure code 101190 carries isSignup, whatsAppOn and, for
                // registered numbers, a request code in its data. "true" caches and binds, and
                // "false" caches the request code and opens the dialog with an empty ticket, so
                // log in goes through Yoda. Any other value or code falls to the default failure
                // handling.
                if (!needVerifyYodaInThisStep && exception != null && exception.code == 101190) {
                    String isSignUp = ProtocolUtils.getJsonString(exception.data, "isSignup");
                    String bWhatsAppOn = ProtocolUtils.getJsonString(exception.data, "whatsAppOn");
                    whatsAppSwitch = "true".equals(bWhatsAppOn);
                    if ("true".equals(isSignUp)) {
                        cacheUserRiskCheckResult("", phoneNumber, countryCode, true, "");
                        jumpToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, false);
                        return;
                    } else if ("false".equals(isSignUp)) {
                        String requestCode = ProtocolUtils.getJsonString(exception.data, "requestCode");
                        cacheUserRiskCheckResult("", phoneNumber, countryCode, false, requestCode);
                        showAlreadyRegisteredDialog("", phoneNumber, countryCode, requestCode);
                        return;
                    }
                }

                super.onFail(call, exception);
            }

            @Override
            public void onVerifySuccess(@Nullable ApiException exception, String requestCode, String result) {
                // After verification inside the callback, the same check is retried with the
                // returned request code and result as the Yoda inputs.
                callUserRiskCheck(phoneNumber, countryCode, needVerifyYodaInThisStep, requestCode, result);
            }
        });
        requestExecutor.execute();
    }

    /**
     * Overwrites the single risk check entry. Its timestamp starts the 60 second window in which
     * isCachedRiskCheckValid lets callUserRiskCheck reuse the outcome without a request.
     */
    private void cacheUserRiskCheckResult(String userTicket,
                                          String phoneNumber,
                                          String countryCode,
                                          boolean isSignup,
                                          String requestCode) {
        long timeNow = System.currentTimeMillis();
        AgainCountDownBean backCountDown = new AgainCountDownBean();
        backCountDown.countryCode = countryCode;
        backCountDown.phoneNumber = phoneNumber;
        backCountDown.ticket = userTicket;
        backCountDown.timestamp = timeNow;
        backCountDown.isSignup = isSignup;
        backCountDown.requestCode = requestCode;
        CountDownCache.put("passport_oversea_mobile_risk_check_result_count_down_key", backCountDown);
    }

    /**
     * Works like the three-argument check but also requires the cached ticket to equal the given
     * one; it is used for the phone login count-down key, where the ticket identifies the account.
     */
    private boolean isCachedRiskCheckValid(String key, String phoneNumber, String countryCode, String mobileBindTicket) {
        AgainCountDownBean againCountDownBean = CountDownCache.get(key);
        if (againCountDownBean == null) {
            return false;
        }
        long countDownCount = System.currentTimeMillis();
        long timeInterval = countDownCount - againCountDownBean.timestamp;
        return TextUtils.equals(mobileBindTicket, againCountDownBean.ticket) &&
                TextUtils.equals(phoneNumber, againCountDownBean.phoneNumber) &&
                TextUtils.equals(countryCode, againCountDownBean.countryCode) &&
                timeInterval < 60 * 1000;
    }

    /**
     * Outside Brazil, or in Brazil with WhatsApp off, navigation is always direct. In Brazil with
     * WhatsApp on, phone login checks the login count-down with ticket matching, while binding
     * checks the force-bind or bind key according to the binding mode.
     */
    private void jumpToVerifyFragment(String bindMobileTicket, User user, String phoneNumber, String countryCode, boolean isLoginViaPhone) {

        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        if (!CountryCodeUtils.isBrazil()) {
            navigateToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, isLoginViaPhone);
        } else if (whatsAppSwitch) {
            //  倒计时缓存有效时直接进入验证页，否则先选择发送方式
            boolean isValid;
            if (isLoginViaPhone) {
                isValid = isCachedRiskCheckValid("passport_oversea_mobile_login_count_down_key", phoneNumber, countryCode, bindMobileTicket);
            } else{
                isValid = isCachedRiskCheckValid(isForceBind ? "passport_oversea_phone_mobile_force_bind_count_down_key" : "passport_oversea_phone_mobile_bind_count_down_key", phoneNumber, countryCode);
            }
            if (isValid) {
                navigateToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, isLoginViaPhone);
            } else {
                showWhatsAppSupportDialog(bindMobileTicket, user, phoneNumber, countryCode, isLoginViaPhone);
            }
        } else {
            navigateToVerifyFragment(bindMobileTicket, user, phoneNumber, countryCode, isLoginViaPhone);
        }
    }

    /**
     * Navigates with a null send channel, used whenever no send-method choice was made.
     */
    private void navigateToVerifyFragment(String bindMobileTicket, User user, String phoneNumber, String countryCode, boolean isLoginViaPhone) {
        navigateToVerifyFragmentWithChannel(bindMobileTicket, user, phoneNumber, countryCode, null, isLoginViaPhone);
    }

    /**
     * Builds one of two argument sets. Phone login carries only the ticket, number, country,
     * WhatsApp flag and channel, with fixed status values and login type 5. Binding carries this
     * fragment's user, sign-up and password state, login type, email and password. Navigation goes
     * through the controller found from the confirm button.
     */
    private void navigateToVerifyFragmentWithChannel(String bindMobileTicket, User user, String phoneNumber, String countryCode, String sendChannel, boolean isLoginViaPhone) {
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        Bundle bundle;
        if (isLoginViaPhone) {
            LoginParams loginParams = new LoginParams();
            loginParams.setTicket(bindMobileTicket);
            loginParams.setUser(null);
            loginParams.setPhoneNumber(phoneNumber);
            loginParams.setCountryCode(countryCode);
            loginParams.setLoginStatus(false);
            loginParams.setPasswordStatus(true);
            loginParams.setLoginType(5);
            loginParams.setEmail(null);
            loginParams.setPassword(null);
            loginParams.setWhatsappSwitch(whatsAppSwitch);
            loginParams.setLogin();
            loginParams.setSendChannel(sendChannel);
            bundle = loginParams.toBundle();
        } else {
            LoginParams loginParams = new LoginParams();
            loginParams.setTicket(bindMobileTicket);
            loginParams.setUser(user);
            loginParams.setPhoneNumber(phoneNumber);
            loginParams.setCountryCode(countryCode);
            loginParams.setLoginStatus(isSignUp);
            loginParams.setPasswordStatus(hasPassword);
            loginParams.setLoginType(loginType);
            loginParams.setEmail(email);
            loginParams.setPassword(password);
            loginParams.setWhatsappSwitch(whatsAppSwitch);
            loginParams.setSendChannel(sendChannel);
            bundle = loginParams.toBundle();
        }
        // Both argument sets lead to the same MobilePhoneVerify destination; only the bundle
        // contents differ.
        Navigation.findNavController(confirmButton).navigate(LoginNavigateType.MobilePhoneVerify.getIdRes(), bundle);
    }

    /**
     * The requestCode argument is passed on as the Yoda token of handleAlreadyRegisteredUser.
     * Cancel only records the click, and nothing is shown if the activity is missing or finishing.
     */
    private void showAlreadyRegisteredDialog(final String userTicket, final String phoneNumber, final String countryCode, final String requestCode) {
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CheckDialog checkDialog = CheckDialog.newInstance(activity.getSupportFragmentManager());
        checkDialog.setCancelableFlag(true);
        checkDialog.setContent(LocaleStrings.getLocalizedString("passport_mobile_exist"));
        checkDialog.setLeftText(LocaleStrings.getLocalizedString("passport_cancel"));
        checkDialog.setRightText(LocaleStrings.getLocalizedString("passport_to_log_in"));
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
                // Set before routing so that onDetach, which runs once this page is left, keeps
                // the count-down cache for the login flow.
                isPhoneLogin = true;
                handleAlreadyRegisteredUser(activity, phoneNumber, countryCode, userTicket, requestCode);
                // This local value only feeds the analytics reports below and shadows the login
                // type field.
                Constants.LoginType loginType = Constants.LoginType.PHONE;
                PassportAnalytics.reportStartLogin(loginType.getValue(), "验证码");
                LoginAnalytics.getInstance().reportLoginTypeClick(activity, loginType);
            }
        });
        checkDialog.showSafely();
    }

    /**
     * Shows the WhatsApp or SMS bottom sheet. WhatsApp navigates with channel "1", SMS with
     * channel "0", and any other choice is reported with 0 without navigating; a null choice or a
     * missing activity does nothing.
     */
    private void showWhatsAppSupportDialog(final String bindMobileTicket, final User user, final String phoneNumber, final String countryCode, final boolean isLoginViaPhone){
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }

        LoginAnalytics.getInstance().reportBindPhoneView(this, isSignUp, loginType);

        SendCodeBottomSheetDialogFragment dialogFragment = SendCodeBottomSheetDialogFragment.newInstance();
        dialogFragment.setSendCodeListener(new SendCodeBottomSheetDialogFragment.SendCodeListener() {
            @Override
            public void onSendCodeSelected(SendCodeBottomSheetDialogFragment.SendMethod method) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (method == null) {
                    return;
                }

                if (method == SendCodeBottomSheetDialogFragment.SendMethod.WHATSAPP) {
                    LoginAnalytics.getInstance().reportBindButtonClick(activity, isSignUp, loginType, 2);

                    navigateToVerifyFragmentWithChannel(bindMobileTicket, user, phoneNumber, countryCode, "1", isLoginViaPhone);
                } else if (method == SendCodeBottomSheetDialogFragment.SendMethod.SMS) {
                    LoginAnalytics.getInstance().reportBindButtonClick(activity, isSignUp, loginType, 1);

                    navigateToVerifyFragmentWithChannel(bindMobileTicket, user, phoneNumber, countryCode, "0", isLoginViaPhone);
                } else {
                    LoginAnalytics.getInstance().reportBindButtonClick(activity, isSignUp, loginType, 0);
                }
            }
        });

        // The remote switch picks a plain show or an add committed with commitAllowingStateLoss;
        // the latter does not throw when the state has already been saved.
        if (HornUtil.whatsAppDialogFixDisabled) {
            dialogFragment.show(getFragmentManager(), "SendCodeBottomSheetDialogFragment");
        } else {
            getFragmentManager().beginTransaction().add(dialogFragment, "SendCodeBottomSheetDialogFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Switches the input and button to the new style and sets the button's top margin to 16 dp
     * converted for the current screen density.
     */
    private void initNewStyle() {
        passportMobilePhoneInput.setUseNewStyle(true);
        confirmButton.setUseNewStyle(true);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) confirmButton.getLayoutParams();
        marginLayoutParams.topMargin = CommonUtils.dpToPx(getContext(), 16f);
        confirmButton.setLayoutParams(marginLayoutParams);
    }

    /**
     * A static nested class holds no implicit reference to the fragment, and the weak reference
     * lets the fragment be collected while the receiver stays registered.
     */
    public static class CountryInfoBroadcastReceiver extends BroadcastReceiver{

        private WeakReference<BindMobilePhoneFragment> fragmentWeakReference;
        public CountryInfoBroadcastReceiver(BindMobilePhoneFragment bindMobilePhoneFragment) {
           fragmentWeakReference = new WeakReference<>(bindMobilePhoneFragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }

            if (!TextUtils.equals(intent.getAction(), "country_info")) {
                return;
            }

            BindMobilePhoneFragment phoneBindFragment = fragmentWeakReference.get();

            if (phoneBindFragment == null) {
                return;
            }

            // The country result arrives as a JSON string under "data"; a parse failure leaves the
            // bean null, which onCountryInfoGet ignores.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            String data = bundle.getString("data");
            CountryDataBean countryDataBean = null;
            try {
                Gson gson = new Gson();
                countryDataBean = gson.fromJson(data, CountryDataBean.class);
            } catch (Exception ignore) {
            }

            phoneBindFragment.onCountryInfoGet(countryDataBean);
        }
    }

    /**
     * Applies a picked country only when its "from" equals this class name. It then clears the
     * number, resets the confirm flag and clears the check view, so no error shows until the next
     * confirm.
     */
    public void onCountryInfoGet(CountryDataBean countryDataBean) {
        if (countryDataBean == null) {
            return;
        }

        if (TextUtils.equals(countryDataBean.from, getClass().getName())) {
            passportMobilePhoneInput.setCountryCode(countryDataBean.code);
            passportMobilePhoneInput.setPhoneNumber("");
            isClickConfirm = false;
            passportInputCheckView.clear();
        }
    }

    /**
     * Leaving the page normally drops the bind count-down entry for the current mode. It is kept
     * when the user switched to phone login or when the Brazil WhatsApp path is active; the risk
     * check entry is never removed here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (isPhoneLogin) {
            return;
        }
        if (CountryCodeUtils.isBrazil() && whatsAppSwitch) {
            return;
        }
        if (isForceBind) {
            CountDownCache.remove("passport_oversea_phone_mobile_force_bind_count_down_key");
        } else{
            CountDownCache.remove("passport_oversea_phone_mobile_bind_count_down_key");
        }
    }

    /**
     * The login result view is reported on every resume, including returns from the country
     * picker.
     */
    @Override
    public void onResume() {
        super.onResume();

        LoginAnalytics.getInstance().reportLoginTypeResult(loginType, "c_sailor_c_prkx0133", isSignUp);
    }
}

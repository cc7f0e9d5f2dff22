/*
 * Runs the email pre-check step of merchant login. The user types an email, and the screen gets a
 * user ticket for it, then routes to sign-up verification, code login or password login.
 * initVariables loads the login type and email from arguments, and saved state overrides them.
 * initViews binds the views, localizes the text, optionally loads protocol text, and wires up
 * input checking. A confirm click passes through validateAll and then startCheckEmail, which
 * either reuses the bean cached under the pre-check key or calls checkEmail. On success checkEmail
 * caches a new bean and navigates. onDetach clears the cache entries.
 */
package com.meituan.passport.oversea.login.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.b;
import com.dianping.codelog.Utils.UtilsHelper;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.PassportUIConfig;
import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.checker.CheckTypeEnum;
import com.meituan.passport.oversea.checker.InputCheckController;
import com.meituan.passport.oversea.checker.InputChecker;
import com.meituan.passport.oversea.countdown.AgainCountDownBean;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.login.LoginSwitchHelper;
import com.meituan.passport.oversea.monitor.module.UserRiskCheckMonitor;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.network.api.I18nApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.KeyboardUtils;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.ConditionGroup;
import com.meituan.passport.oversea.view.PassportConfirmButton;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.pojo.PreCheckResult;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.UserProtocol;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

import java.util.ArrayList;

/**
 * 商户邮箱预校验页面
 *
 * 输入邮箱信息, 完成验证 ticket 的获取, 然后跳转下个页面(验证码, 密码等)
 */
public class BusinessPreCheckFragment extends BasePassportFragment {
    /**
     * Keys for the saved-state bundle. onSaveInstanceState writes each one only when its value is
     * set, and initVariables reads back only the keys that are present.
     */
    private static final String EXTRA_KEY_LOGIN_TYPE = "extra_key_login_type";
    private static final String EXTRA_KEY_EMAIL = "extra_key_email";
    private static final String EXTRA_KEY_COUNTRY_CODE = "extra_key_country_code";
    private static final String EXTRA_KEY_PHONE_NUMBER = "extra_key_phone_number";

    /**
     * 登录类型(由外界传入)
     */
    private int loginType;
    /**
     * 邮箱(由外界传入)
     */
    private String email;
    /**
     * 电话号码(由外界传入)
     */
    private String phoneNumber;
    /**
     * 国家区号(由外界传入)
     */
    private String countryCode;

    /**
     * The view fields are bound in initViews before initInputView runs, because initInputView and
     * the listeners it installs dereference them.
     */
    private PassportInput emailInput;
    private PassportInputCheckView emailCheckView;
    private PassportConfirmButton preCheckConfirmButton;
    private TextView pre_title;
    /**
     * Bound only when showPrivacy is true and stays null otherwise. setPrivacy checks for this
     * null before touching it.
     */
    private TextView privacy_tv;

    /**
     * 输入校验控制器
     */
    private InputCheckController inputCheckController;

    /**
     * 是否点击了下一步, 点击后输入变化时实时校验
     */
    private boolean isClickConfirm = false;

    /**
     * Makes reportInputBoxState fire only on the first input change seen by this fragment
     * instance.
     */
    private boolean firstInputted = false;
    /**
     * Computed once in initViews. Besides showing the protocol row, it gates the b.o(email) call
     * after a successful pre-check.
     */
    private boolean showPrivacy;

    /**
     * Copies the current input into the email field, so the later jump and the cached bean use the
     * exact text that was checked. startCheckEmail makes the first call with empty ticket and
     * channel strings. If the server asks for risk verification, onVerifySuccess calls this method
     * again with the ticket and source it obtained.
     */
    private void checkEmail(String ticket, String sendChannel) {
        email = emailInput.getText();

        // 组装对象
        String secretKey = PassportSdkManager.getInstance().getSecretKey();
        SceneInfo sceneInfo = new SceneInfo(Constants.FROM.PRE_CHECK, -999, 4, "-999");
        Call<PreCheckResult> preCheckResultCall = EmailApiClient.getInstance().checkEmail(email, secretKey, ticket, sendChannel);

        RequestExecutor requestExecutor = RequestExecutor.create();
        requestExecutor.setCall(preCheckResultCall);
        requestExecutor.setLoginType(loginType);
        requestExecutor.setLoadingText("-999");
        requestExecutor.setFragmentManager(getFragmentManager());
        requestExecutor.setCallback(new PassportVerifyCallback<PreCheckResult>(getActivity(), sceneInfo) {

            @Override
            public void onVerifySuccess(@Nullable ApiException e, String userTicket, String ticketFrom) {
                // Retries the same request with the verification ticket. The email is read from
                // the input again at this point.
                checkEmail(userTicket, ticketFrom);
            }

            @Override
            public void onFail(Call<PreCheckResult> call, @Nullable ApiException e) {
                // After the base class handles the failure, the error goes to the risk-check
                // monitor and to analytics. The code sent is e.code, or "-999" when e is null.
                super.onFail(call, e);
                ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(e);
                PassportAnalytics.reportVerifyAccountName(Constants.LoginType.EMAIL.getValue(), "-999", "失败", e != null ? String.valueOf(e.code) : "-999");
            }

            @Override
            public void onSuccess(Call<PreCheckResult> call, Response<PreCheckResult> response) {
                Constants.LoginType loginType = Constants.LoginType.EMAIL;
                // A null response, or one failing either body check, is reported with
                // responseEmptyError. The user stays on this page and nothing is cached.
                if (response == null || !response.f() || response.a() == null) {
                    ApiException error = DefaultDebugConfig.responseEmptyError();
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(error);
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "失败", String.valueOf(error.code));
                    return;
                }

                PreCheckResult preCheckResult = response.a();
                // The sign-up status from the body is reported before any ticket check, so it is
                // sent even when the ticket turns out to be empty.
                LoginAnalytics.getInstance().reportEmailLoginStatus(BusinessPreCheckFragment.this.getActivity(), preCheckResult.isSignUp);
                // 组装 countDownBean, countDownBean 后续用于判断是否需要跳转
                AgainCountDownBean againCountDownBean = newAgainCountDownBean(email, preCheckResult.userTicket, preCheckResult.isSignUp, preCheckResult.isNormal, preCheckResult.hasPassword);

                // Only a non-empty userTicket leads to caching and navigation. The bean is cached
                // before the jump, so a later confirm in startCheckEmail can reuse it through
                // CountDownCache.isValid. For example, a success with ticket "T" caches account
                // set to the email, userTicket "T" and timestamp now.
                if (!TextUtils.isEmpty(againCountDownBean.userTicket)) {
                    if (showPrivacy) {
                        b.o(email);
                    }
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportSuccess();
                    // 缓存
                    CountDownCache.put("passport_oversea_pre_check_count_down_key", againCountDownBean);
                    jumpToNextFragment(againCountDownBean);
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "成功", "-999");
                } else {
                    // An empty ticket is reported with ticketEmptyError and does not navigate.
                    ApiException error = DefaultDebugConfig.ticketEmptyError();
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(error);
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "失败", String.valueOf(error.code));
                }
            }
        });
        requestExecutor.execute();
    }

    /**
     * Fetches protocol entries of type 1 for the SDK region. Loading is turned off, so the screen
     * is not blocked. Failures are ignored, so the text set by setPrivacy(null) in initViews stays
     * in place.
     */
    private void getUserProtocol() {
        int type = 1;
        String region = PassportSdkManager.getInstance().getRegion();
        Call<ArrayList<UserProtocol>> call = I18nApiClient.getInstance().getUserProtocol(type, region, androidx.collection.d.a());

        RequestExecutor requestExecutor = RequestExecutor.create();
        requestExecutor.setCall(call);

        requestExecutor.setLoginType(loginType);
        requestExecutor.setLoadingText("-999");
        requestExecutor.setFragmentManager(getFragmentManager());
        requestExecutor.setCallback(new PassportBaseCallback<ArrayList<UserProtocol>>() {
            @Override
            public void onFail(Call<ArrayList<UserProtocol>> call, @Nullable ApiException e) {

            }

            @Override
            public void onResponse(Call<ArrayList<UserProtocol>> call, Response<ArrayList<UserProtocol>> response) {
                // Same guard as in checkEmail. Only a usable body replaces the protocol text.
                if (response == null || !response.f() || response.a() == null) {
                    return;
                }
                final ArrayList<UserProtocol> body = response.a();
                setPrivacy(body);
            }
        });
        requestExecutor.executeWithLoading(false);
    }

    /**
     * 初始化输入框
     */
    private void initInputView() {
        // 实例化输入控制器, 并设置输入的检查项及检查方式
        this.inputCheckController = new InputCheckController();
        // The returned id names this view/checker pair. The change listener below uses it to
        // recheck just this input.
        final int userCheckId = this.inputCheckController.addBinding(emailCheckView, new InputChecker(emailInput, CheckTypeEnum.EMPTY_AND_FORMAT));

        // email 输入框
        emailInput.setOnInputChangeListener(new PassportInput.InputChangeListener() {

            @Override
            public void onInputChange(CharSequence s, int start, int before, int count) {
                // Live rechecks start only after the first confirm click, so format errors are not
                // shown while the user first types.
                if (isClickConfirm) {
                    inputCheckController.recheck(userCheckId, CheckTypeEnum.EMPTY_AND_FORMAT);
                }
                if (!firstInputted) {
                    // Sends 1 when the email field is non-empty and 0 otherwise. The field holds
                    // the value from arguments, from saved state or from the last checkEmail, not
                    // the text in s.
                    LoginAnalytics.getInstance().reportInputBoxState(getActivity(), !TextUtils.isEmpty(email) ? 1 : 0);
                    firstInputted = true;
                }
            }
        });

        // 下一步按钮绑定条件
        ConditionGroup conditionGroup = new ConditionGroup(
                new ConditionGroup.ChangeListener() {
                    @Override
                    public void onChanged(boolean ok) {
                        // The confirm button's active state follows the ConditionGroup bound to
                        // the email input.
                        preCheckConfirmButton.setActive(ok);
                    }
                });
        this.emailInput.bindConditionGroup(conditionGroup);

        // 点击确认按钮, 校验通过后发起邮箱校验
        preCheckConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                // This flag is never reset in this class. After the first click, every input
                // change triggers a recheck.
                if (!isClickConfirm) {
                    isClickConfirm = true;
                }

                // When validation fails no request is sent, but the click analytics below is still
                // reported.
                if (inputCheckController.validateAll()) {
                    // 邮箱校验
                    startCheckEmail();
                }

                LoginAnalytics.getInstance().reportLoginTypeClick(getActivity(), Constants.LoginType.EMAIL);

                //账号类型埋点
                PassportAnalytics.reportStartLogin(Constants.LoginType.EMAIL.getValue(), "All");
            }
        });

        // Tapping the input or its check view opens the keyboard only when it is not already
        // visible.
        this.emailInput.setOnClickListener(v -> {
            AopHelper.onViewClick(v);
            if (KeyboardUtils.isKeyboardVisible(getActivity())) {
                return;
            }
            showKeyBoard();
        });
        this.emailCheckView.setOnClickListener(v -> {
            AopHelper.onViewClick(v);
            if (KeyboardUtils.isKeyboardVisible(getActivity())) {
                return;
            }
            showKeyBoard();
        });

        // A prefilled email from arguments or saved state activates the button directly. Its
        // format is not checked until the confirm click calls validateAll.
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            preCheckConfirmButton.setActive(true);
        }
    }

    private void showKeyBoard() {
        // The input takes focus first so that the keyboard opened next is attached to its edit
        // text.
        emailInput.requestFocus();
        KeyboardUtils.showKeyboard(this.getContext(), emailInput.getEtInputText());
    }

    /**
     * 跳转下个页面
     *
     * @param bean {@link AgainCountDownBean}
     */
    private void jumpToNextFragment(AgainCountDownBean bean) {
        // Request callbacks can arrive after the fragment is gone. Navigation is skipped then, and
        // also when no bean is available.
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }

        if (bean == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // isNormal travels in a nested bundle inside LoginParams, next to the ticket and email.
        bundle.putBoolean("isNormal", bean.isNormal);

        // 组装 LoginParams
        LoginParams loginParams = new LoginParams();
        loginParams.setTicket(bean.userTicket);
        loginParams.setEmail(email);
        loginParams.setBundle(bundle);
        Bundle params = loginParams.toBundle();

        // Routing order: isSignUp goes first to register verification. Otherwise an account
        // without a password goes to code login, and any other account goes to password login. For
        // example, isSignUp false and hasPassword true leads to EmailLogin with the "密码" report.
        if (bean.isSignUp) {
            // EmailRegisterVerify
            Navigation.findNavController(emailInput).navigate(LoginNavigateType.EmailRegisterVerify.getIdRes(), params);
            PassportAnalytics.reportStartLogin(Constants.LoginType.EMAIL.getValue(), "验证码");
        } else if (!bean.hasPassword) {
            // EmailLogin Verify
            Navigation.findNavController(emailInput).navigate(
                    LoginNavigateType.EmailLoginVerify.getIdRes(), params);
            PassportAnalytics.reportStartLogin(Constants.LoginType.EMAIL.getValue(), "验证码");
        } else {
            // EmailLogin Password
            Navigation.findNavController(emailInput).navigate(
                    LoginNavigateType.EmailLogin.getIdRes(), params);
            PassportAnalytics.reportStartLogin(Constants.LoginType.EMAIL.getValue(), "密码");
        }
    }

    /**
     * 生成 AgainCountDownBean
     *
     * @param email      账号
     * @param userTicket userTicket
     * @param isSignUp   isSignUp
     * @return AgainCountDownBean
     */
    private AgainCountDownBean newAgainCountDownBean(String email, String userTicket, boolean isSignUp, boolean isNormal, boolean hasPassword) {
        // The timestamp records when the bean was built and is stored with it. In startCheckEmail
        // the bean has an empty ticket and false flags and serves only as the probe passed to
        // CountDownCache.isValid.
        long millis = System.currentTimeMillis();
        AgainCountDownBean againCountDownBean = new AgainCountDownBean();
        // 传入的 email 快照值
        againCountDownBean.account = email;
        againCountDownBean.userTicket = userTicket;
        againCountDownBean.timestamp = millis;
        againCountDownBean.isSignUp = isSignUp;
        againCountDownBean.isNormal = isNormal;
        againCountDownBean.hasPassword = hasPassword;
        return againCountDownBean;
    }

    /**
     * Reads the protocolType query parameter from the protocol URI. A parse exception is swallowed
     * and leaves the name null, and a missing protocol also passes null to b.q.
     */
    private void reportProtocolViewed(UserProtocol userProtocol) {
        String protocolTypeName = null;
        if (userProtocol != null && !TextUtils.isEmpty(userProtocol.protocol)) {
            try {
                protocolTypeName = Uri.parse(userProtocol.protocol).getQueryParameter("protocolType");
            } catch (Exception e) {

            }
            b.q(protocolTypeName);
        } else {
            b.q(null);
        }
    }

    /**
     * Does nothing when privacy_tv was never bound. Each protocol click is reported both as a
     * button click and through reportProtocolViewed.
     */
    private void setPrivacy(ArrayList<UserProtocol> userProtocols) {
        if (privacy_tv == null) {
            return;
        }
        ProtocolUtils.setAgreementText(privacy_tv, userProtocols, new ProtocolUtils.ProtocolClickListener() {
            @Override
            public void onClick(UserProtocol protocol) {
                LoginAnalytics.getInstance().reportButtonClick(getActivity(), protocol.protocol);
                reportProtocolViewed(protocol);
            }
        }, 14);
    }

    /**
     * Reports "发起" first. If the probe built from the current input passes isValid, the cached
     * bean under the pre-check key drives navigation instead of the probe, and no request is sent.
     * Otherwise a fresh checkEmail starts without a ticket.
     */
    private void startCheckEmail() {
        Constants.LoginType loginType1 = Constants.LoginType.EMAIL;
        PassportAnalytics.reportVerifyAccountName(loginType1.getValue(), "-999", "发起", "-999");
        // 如果 bean 有效, 则直接跳转下个界面
        AgainCountDownBean bean = newAgainCountDownBean(emailInput.getText(), "", false, false, false);
        if (CountDownCache.isValid(bean)) {
            jumpToNextFragment(CountDownCache.get("passport_oversea_pre_check_count_down_key"));
            PassportAnalytics.reportVerifyAccountName(loginType1.getValue(), "-999", "成功", "-999");
        } else {
            // 请求 checkEmail
            checkEmail("", "");
        }
    }

    /**
     * 返回当前页面对应布局文件 id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return LayoutResources.passport_login_fragment_business_precheck;
    }

    /**
     * Arguments are read first and then each key present in saved state overrides them. For
     * example, arguments with email a@x and saved state with email b@x leave b@x.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        // 获取传入值
        if (getArguments() != null) {
            final p argsHelper = new p(getArguments());
            this.loginType = argsHelper.l();
            this.email = argsHelper.d();
            this.phoneNumber = argsHelper.n();
            this.countryCode = argsHelper.b();
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_KEY_LOGIN_TYPE)) {
                this.loginType = savedInstanceState.getInt(EXTRA_KEY_LOGIN_TYPE);
            }

            if (savedInstanceState.containsKey(EXTRA_KEY_EMAIL)) {
                this.email = savedInstanceState.getString(EXTRA_KEY_EMAIL);
            }

            if (savedInstanceState.containsKey(EXTRA_KEY_COUNTRY_CODE)) {
                this.countryCode = savedInstanceState.getString(EXTRA_KEY_COUNTRY_CODE);
            }

            if (savedInstanceState.containsKey(EXTRA_KEY_PHONE_NUMBER)) {
                this.phoneNumber = savedInstanceState.getString(EXTRA_KEY_PHONE_NUMBER);
            }
        }
    }

    /**
     * 初始化布局
     *
     * @param v                 View
     * @param savedInstanceState Bundle
     */
    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        // The privacy setup runs before initInputView, and the typefaces are applied last once
        // every view is bound.
        pre_title = v.findViewById(ResourceIds.pre_title);
        // 定义控件
        this.emailInput = v.findViewById(ResourceIds.email_input);
        this.emailCheckView = v.findViewById(ResourceIds.email_check_view);
        this.preCheckConfirmButton = v.findViewById(ResourceIds.pre_check_confirm_btn);
        final View underline = v.findViewById(ResourceIds.pre_underline);

        LoginSwitchHelper.isLoginTypeSwitchDisabled();
        underline.setVisibility(View.VISIBLE);

        LoginSwitchHelper.initSwitchButton(v, getActivity(), loginType);

        TextView pre_divider_text = v.findViewById(ResourceIds.pre_divider_text);
        pre_divider_text.setText(LocaleStrings.getLocalizedString("passport_or"));

        PassportAnalytics.reportModuleShow(Constants.LoginType.EMAIL.getValue());
        this.emailInput.setHint(LocaleStrings.getLocalizedString("passport_email_hint"));
        this.preCheckConfirmButton.setText(LocaleStrings.getLocalizedString("passport_continue"));
        this.pre_title.setText(LocaleStrings.getLocalizedString("passport_login_title_for_b"));

        // True only when the UI config allows privacy text and the Horn flag does not hide it.
        showPrivacy = PassportUIConfig.isShowPrivacy() && !HornUtil.privacyHidden;

        View privacy_lin = v.findViewById(ResourceIds.privacy_lin);
        if (showPrivacy) {
            privacy_lin.setVisibility(View.VISIBLE);
            this.privacy_tv = v.findViewById(ResourceIds.privacy_tv);
            // Sets the text from a null list right away. getUserProtocol replaces it only when its
            // response has a body.
            setPrivacy(null);
            getUserProtocol();
        } else {
            privacy_lin.setVisibility(View.GONE);
        }

        initInputView();

        UtilsHelper.setBoldTypeface(pre_title, preCheckConfirmButton);
        UtilsHelper.setRegularTypeface(pre_divider_text, privacy_tv);
    }

    /**
     * Removes the email and pre-check cache entries. The pre-check key is the one written by
     * checkEmail on success and read by startCheckEmail.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // 退出 fragment, 删除缓存
        CountDownCache.remove("passport_oversea_email_count_down_key");
        CountDownCache.remove("passport_oversea_pre_check_count_down_key");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the sign-up status view is reported again each time the screen
        // returns to the foreground.
        LoginAnalytics.reportSignUpStatusView(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A loginType of 0 is not saved, so on restore the value from the arguments stays. String
        // values are saved only when non-null.
        if (this.loginType != 0) {
            outState.putInt(EXTRA_KEY_LOGIN_TYPE, this.loginType);
        }

        if (this.email != null) {
            outState.putString(EXTRA_KEY_EMAIL, this.email);
        }

        if (this.countryCode != null) {
            outState.putString(EXTRA_KEY_COUNTRY_CODE, this.countryCode);
        }

        if (this.phoneNumber != null) {
            outState.putString(EXTRA_KEY_PHONE_NUMBER, this.phoneNumber);
        }
    }
}

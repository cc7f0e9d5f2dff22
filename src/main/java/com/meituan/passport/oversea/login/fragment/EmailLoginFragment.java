/*
 * Runs the password step of an email login screen. The email and a ticket come in through the
 * fragment arguments, the user types or autofills a password, and the confirm button validates the
 * input before sending an encrypted email-password login request. Both the login request and the
 * forgot-password request go through a RequestExecutor with a PassportVerifyCallback, whose
 * onVerifySuccess sends the same request again with the request and response codes from a
 * verification step. A successful login is handed to UserCenter and offers to save the password,
 * while one error code routes to the bind-phone screen instead. Forgot-password may pass through
 * verification rounds before it opens the reset-password page with a ticket, and
 * forgetPassportFirstRequest records whether the first round is still in progress.
 */
package com.meituan.passport.oversea.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.google.android.datatransport.runtime.scheduling.persistence.p;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.api.PassportVerifyCallback;
import com.meituan.passport.oversea.api.ResultCallback;
import com.meituan.passport.oversea.checker.CheckTypeEnum;
import com.meituan.passport.oversea.checker.InputCheckController;
import com.meituan.passport.oversea.checker.InputChecker;
import com.meituan.passport.oversea.encryption.RsaEncryptUtil;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.login.LoginPasswordHelper;
import com.meituan.passport.oversea.monitor.BaseMonitor;
import com.meituan.passport.oversea.monitor.MonitorFactory;
import com.meituan.passport.oversea.monitor.module.EmailPasswordLoginMonitor;
import com.meituan.passport.oversea.monitor.module.ForgotPasswordVerifyMonitor;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.network.api.UserApiClient;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.utils.TextSpanBuilder;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.view.ConditionGroup;
import com.meituan.passport.oversea.view.PassportConfirmButton;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.pojo.GetPasswordData;
import com.meituan.passport.pojo.SavePasswordBean;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;
import com.rallavik.android.i18n.util.RTLUtil;

import java.util.HashMap;

public class EmailLoginFragment extends BasePassportFragment {

    /**
     * Bound in initViews and read on every login attempt, so the password sent is whatever the
     * field holds at that moment.
     */
    private PassportInput inputPassword;
    private TextView tvLoginEmail;
    private TextView tvLoginWithEmail;
    private String loginTitle;
    /**
     * Filled from the fragment arguments and passed unchanged as the first argument of every
     * email-password login request, including requests sent again after verification.
     */
    private String userTicket;
    /**
     * Also filled from the arguments. It is shown in the subtitle, compared with autofill data,
     * saved after login, and sent in the reset and bind-phone parameters. It stays null when there
     * are no arguments.
     */
    private String email;
    /**
     * Set only when a verification succeeds on a reply with code 101157. The reset-password page
     * opens only while it is non-empty.
     */
    private String forgetPasswordTicket;
    private PassportInputCheckView inputCheckViewPassword;
    private PassportConfirmButton confirmButton;
    /**
     * Created in initViews with a single binding for the password field, so validateAll checks
     * only that field.
     */
    private InputCheckController inputCheckController;

    /**
     * Stays false until the first confirm attempt. After that, every input change rechecks the
     * empty rule, so no error appears before the user has tried to log in.
     */
    private boolean isClickLogin;
    /* 密码是否为自动填充 */
    private boolean isAutoFilled;
    /**
     * Set to true each time the user starts forgot-password. It is cleared once the verification
     * for the first 101190 reply succeeds, fails or is cancelled, so later 101190 replies are
     * reported as ordinary risk views.
     */
    private boolean forgetPassportFirstRequest;
    /**
     * Guards the saved-password lookup in onResume. It is never reset, so the lookup runs at most
     * once per fragment instance.
     */
    private boolean haveTryGetPwd;

    @Override
    public int getLayoutId() {
        return LayoutResources.passport_login_fragment_email_login;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // When the token is empty, initViews shows the localized welcome title in its place.
        loginTitle = PassportSdkManager.getInstance().getUserToken();
        // Without arguments, userTicket and email remain null, and that null reaches the subtitle,
        // the login request and the reset request.
        if (getArguments() != null) {
            p viewWrapper = new p((getArguments()));
            userTicket = viewWrapper.q();
            email = viewWrapper.d();
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        tvLoginEmail = view.findViewById(ResourceIds.tv_login_email);
        tvLoginWithEmail = view.findViewById(ResourceIds.tv_login_with_email);
        inputPassword = view.findViewById(ResourceIds.pi_password);
        inputCheckViewPassword = view.findViewById(ResourceIds.picv_password);
        confirmButton = view.findViewById(ResourceIds.bt_email_login_confirm);
        TextView tvForgotPassword = view.findViewById(ResourceIds.tv_forgot_password);

        // The forgot-password link is an underlined span at text size 14. apply() writes the built
        // text into the view.
        TextSpanBuilder forgotPasswordSpan = TextSpanBuilder.create(tvForgotPassword);
        forgotPasswordSpan.setTextSize(14.0F);
        forgotPasswordSpan.append(LocaleStrings.getLocalizedString("passport_email_login_forgot_password"), TextSpanBuilder.createUnderlineSpan());
        forgotPasswordSpan.apply();

        // Uses loginTitle whenever it is non-empty and falls back to the localized welcome title
        // otherwise.
        tvLoginEmail.setText(TextUtils.isEmpty(loginTitle) ? LocaleStrings.getLocalizedString("passport_email_login_welcome_title") : loginTitle);
        tvLoginWithEmail.setText(LocaleStrings.getLocalizedStringWithEmail("passport_email_login_with_email", RTLUtil.wrapLtr(email)));
        inputPassword.setHint(LocaleStrings.getLocalizedString("passport_password_hint"));
        // Any text change, whether typed or set from code, clears isAutoFilled. If the user edits
        // an autofilled password, a rejected login therefore shows the normal incorrect-password
        // tip rather than the autofill one.
        inputPassword.getEtInputText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAutoFilled = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmButton.setText(LocaleStrings.getLocalizedString("passport_log_in"));

        inputCheckController = new InputCheckController();
        // The returned id identifies this binding, so the listener below can recheck just the
        // password.
        final int passwordCheckId = inputCheckController.addBinding(inputCheckViewPassword, new InputChecker(inputPassword));
        inputPassword.setOnInputChangeListener(new PassportInput.InputChangeListener() {
            @Override
            public void onInputChange(CharSequence s, int start, int before, int count) {
                if (isClickLogin) {
                    // Only the EMPTY rule is rechecked on typing. The full validation waits for
                    // the next confirm click.
                    inputCheckController.recheck(passwordCheckId, CheckTypeEnum.EMPTY);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                confirmBtnClickAction();
            }
        });
        // The confirm button's active state follows the condition group. Only the password input
        // is bound to it here.
        ConditionGroup conditionGroup = new ConditionGroup(new ConditionGroup.ChangeListener() {
            @Override
            public void onChanged(boolean active) {
                confirmButton.setActive(active);
            }
        });
        inputPassword.bindConditionGroup(conditionGroup);
        // Reports the click and then starts a new forgot-password flow, which resets
        // forgetPassportFirstRequest to true.
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                LoginAnalytics.getInstance().reportRiskClick(getActivity());
                forgetPassword();
            }
        });
        /* 字体设置 */
        com.dianping.codelog.Utils.UtilsHelper.setBoldTypeface(tvLoginEmail);
        com.dianping.codelog.Utils.UtilsHelper.setRegularTypeface(tvForgotPassword, tvLoginWithEmail);
        /* 新皮肤 */
        initNewStyle();
    }

    private void initNewStyle() {
        // Both the input and the button switch to the new style as soon as initViews finishes.
        inputPassword.setUseNewStyle(true);
        confirmButton.setUseNewStyle(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        LoginAnalytics.getInstance().reportRiskCustomView(activity);
        // The flag is set before the request, so a resume that happens while the lookup is still
        // pending does not start a second one.
        if (!haveTryGetPwd) {
            haveTryGetPwd = true;
            LoginPasswordHelper.getInstance().requestPassword(activity, new ResultCallback<GetPasswordData>() {
                @Override
                public void onSuccess(@NonNull GetPasswordData getPasswordData) {
                    // With onlyOneAccount, the password is filled only if the stored email equals
                    // this screen's email, and nothing is submitted. In the other branch the
                    // password is filled and the login is submitted at once.
                    if (getPasswordData.onlyOneAccount) {
                        if (TextUtils.equals(email, getPasswordData.email)) {
                            // isAutoFilled is assigned after setText. If setting the text fires
                            // the watcher that clears the flag, the flag still ends up true.
                            inputPassword.setText(getPasswordData.password);
                            isAutoFilled = true;
                        }
                    } else {
                        inputPassword.setText(getPasswordData.password);
                        isAutoFilled = true;
                        // Submits through the same path as a button click, so validation and the
                        // isClickLogin rechecks apply to the autofilled value as well.
                        confirmBtnClickAction();
                    }
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });
        }

    }

    /**
     * Shared by the confirm button and the autofill path. Setting isClickLogin first turns on live
     * rechecks even when validation fails, and the login request is sent only when every binding
     * passes.
     */
    private void confirmBtnClickAction() {
        isClickLogin = true;
        LoginAnalytics.getInstance().reportRejectClick(getActivity());
        if (inputCheckController.validateAll()) {
            startLogin();
        }
    }

    /**
     * Reports the start of the attempt once and then logs in with empty codes, meaning no
     * verification has happened yet. Requests sent again after verification skip this report.
     */
    private void startLogin() {
        PassportAnalytics.reportVerifyCodePwd(Constants.LoginType.EMAIL.getValue(), "-999",
                "发起", "密码", "-999");
        startLogin("", "");
    }

    /**
     * Each call builds a new call and executor. onVerifySuccess calls this method again with the
     * codes it receives, so a login may be sent several times with the same ticket.
     */
    private void startLogin(String requestCode, String responseCode) {
        final String password = inputPassword.getText();
        // Only the encrypted form is sent to the server. The plain password is kept in a local
        // variable for saving after success and for the bind-phone screen.
        String encryptPassword = RsaEncryptUtil.encryptIfPossible(password);
        final UserCenter mUserCenter = UserCenter.getInstance(getActivity());
        SceneInfo sceneInfo = new SceneInfo(Constants.FROM.EMAIL_LOGIN, 2, 4, "密码");
        Call<User> loginCall = EmailApiClient.getInstance()
                .emailPasswordLogin(userTicket, encryptPassword, requestCode, responseCode);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(loginCall);
        executor.setLoginType(4);
        executor.setLoadingText("密码");
        executor.setFragmentManager(getFragmentManager());
        // Only the login request shows the login loading. The reset request below keeps the
        // common one.
        executor.setLoginLoading();
        executor.setCallback(new PassportVerifyCallback<User>(getActivity(), sceneInfo) {
                    @Override
                    public void onSuccess(Call<User> call, Response<User> response) {
                        Constants.LoginType loginType = Constants.LoginType.EMAIL;
                        // A null, unsuccessful or bodiless response is reported as an
                        // empty-response failure and stops here, so UserCenter is never told of a
                        // login.
                        if (response == null || !response.isSuccessful() || response.getBody() == null) {
                            ApiException apiException = DefaultDebugConfig.responseEmptyError();
                            ((EmailPasswordLoginMonitor) androidx.appcompat.app.a_2.d("email_password_login")).reportFailure(apiException);
                            PassportAnalytics.reportVerifyCodePwd(loginType.getValue(), "-999",
                                    "失败", "密码", String.valueOf(apiException.code));
                            return;
                        }
                        MiscUtils.logPassport("UserCenterFix.EmailLoginFragment", "call",
                                "loginType = 4");

                        LoginAnalytics.getInstance().reportSendingMethodDefault(4, false);
                        // Hands the returned user to UserCenter with login type 4. The number is
                        // stored before the save-password prompt appears.
                        mUserCenter.loginSuccess(response.getBody(), 4);
                        PassportStorage.saveLoginNumber(email);
                        // Pairs the email with the plain password the user entered, not the
                        // encrypted form that was sent.
                        SavePasswordBean savePasswordBean = new SavePasswordBean(email, password, false);
                        LoadingManager.showSuccessAndSavePassword(getFragmentManager(),
                                LocaleStrings.getLocalizedString("passport_login_success_tip"),
                                getActivity(), savePasswordBean, 2000);
                        ((EmailPasswordLoginMonitor) MonitorFactory.getInstance().forScene("email_password_login")).reportSuccess();
                        PassportAnalytics.reportVerifyCodePwd(loginType.getValue(), "-999",
                                "成功", "密码", "-999");
                    }

                    @Override
                    public void onFailure(Call<User> call, @Nullable ApiException e) {
                        // For code 101005 the field's check view shows one of two
                        // incorrect-password texts, chosen by whether the current text came from
                        // autofill. The base class handling is skipped here.
                        if (e != null && e.code == 101005) {
                            LoginAnalytics.getInstance().reportResourceView(getActivity(), isAutoFilled);
                            if (isAutoFilled) {
                                inputCheckViewPassword.setSingleText(LocaleStrings.getLocalizedString("passport_email_login_autofill_incorrect_password_tip"));
                            } else {
                                inputCheckViewPassword.setSingleText(LocaleStrings.getLocalizedString("passport_email_login_incorrect_password_tip"));
                            }
                        } else if (e != null && e.code == 101155) {
                            // Reads bindMobileTicket from the error data and moves to phone
                            // binding, carrying the plain password along.
                            String bindMoblieTicket = ProtocolUtils.getJsonString(e.data, "bindMobileTicket");
                            jumpToBindPhoneFragment(bindMoblieTicket, password);
                        } else {
                            // Every other error, including a null exception, goes to the base
                            // class handling.
                            super.onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFail(Call<User> call, @Nullable ApiException e) {
                        // The base class runs first, then the monitor and analytics calls. The
                        // monitor records 101155 as a success and every other case, including
                        // null, as a failure, and the analytics code falls back to "-999" when the
                        // exception is null.
                        super.onFail(call, e);
                        BaseMonitor emailMonitorConfig = (EmailPasswordLoginMonitor) androidx.appcompat.app.a_2.d("email_password_login");
                        if (e != null && e.code == 101155) {
                            emailMonitorConfig.reportSuccess();
                        } else {
                            emailMonitorConfig.reportFailure(e);
                        }
                        PassportAnalytics.reportVerifyCodePwd(Constants.LoginType.EMAIL.getValue(), "-999",
                                "失败", "密码", e != null ? String.valueOf(e.code) : "-999");
                    }

                    @Override
                    public void onVerifySuccess(@Nullable ApiException e, String requestcode, String responsecode) {
                        // After verification the login is sent again with the codes from the
                        // verification, and it reads the password field afresh.
                        startLogin(requestcode, responsecode);
                    }
                });
        executor.execute();
    }

    private void forgetPassword() {
        // Marks the first round, so a 101190 reply to this request counts as the
        // machine-verification case.
        forgetPassportFirstRequest = true;
        forgetPassword("", "");
    }

    private void forgetPassword(String requestCode, String responseCode) {
        String appId = PassportSdkManager.getInstance().getAppId();
        SceneInfo sceneInfo = new SceneInfo(Constants.FROM.FORGOT_PASSWORD, 2, 4, "密码");
        // Built from the email on screen and the SDK app id. The codes are empty on the first call
        // and taken from the verification on later calls.
        Call<JsonObject> resetCall = UserApiClient.getInstance().resetPassword(email, appId, requestCode, responseCode);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(resetCall);
        executor.setLoginType(4);
        executor.setLoadingText("密码");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<JsonObject>(getActivity(), sceneInfo) {
                    @Override
                    public void onSuccess(Call<JsonObject> call, Response<JsonObject> response) {

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, @Nullable ApiException e) {
                        super.onFailure(call, e);
                        // Each failure reported through onFailure is also recorded as an "other"
                        // failure on the forgot-password monitor, after the base class handling.
                        ForgotPasswordVerifyMonitor monitor = (ForgotPasswordVerifyMonitor) androidx.appcompat.app.a_2.d("forgot_password_verify");
                        monitor.reportOtherFailure(e);
                    }

                    @Override
                    public void onFail(Call<JsonObject> call, @Nullable ApiException e) {
                        super.onFail(call, e);
                        // For example, if the first request fails with 101190 while the flag is
                        // still true, a risk view is reported. A bind-related or special code
                        // reports a risk-type view instead.
                        if (isForgetPassportMachineVerification(e)) {
                            LoginAnalytics.getInstance().reportRiskView(getActivity());
                        } else if (e != null && (LoginUtils.isMobileBindErrorCode(e.code) || DefaultDebugConfig.isSpecialCodeError(e))) {
                            LoginAnalytics.getInstance().reportRiskTypeView(getActivity(), e.code);
                        }
                    }

                    @Override
                    public void onVerifySuccess(@Nullable ApiException e, String requestcode, String responsecode) {
                        // Analytics for the verification result. The 101190 reply of the first
                        // round ends that round by clearing the flag.
                        if (e != null) {
                            if (isForgetPassportMachineVerification(e)) {
                                forgetPassportFirstRequest = false;
                                LoginAnalytics.getInstance().reportRiskChangeResult(getActivity(), "成功");

                            } else {
                                LoginAnalytics.getInstance().reportRiskChangeView(e.code, getActivity(), "成功");
                            }
                        }

                        // A 101157 reply carries the ticket for the reset page. Any other case,
                        // including a null exception, sends the reset request again with the new
                        // codes.
                        if (e != null && e.code == 101157) {
                            try {
                                // A non-object payload or a missing "ticket" key throws. The throw
                                // is caught, reported as an error, and the ticket field is left
                                // unchanged.
                                JsonParser jsonParser = new JsonParser();
                                JsonObject jsonObject = jsonParser.parse(e.data).getAsJsonObject();
                                forgetPasswordTicket = jsonObject.get("ticket").getAsString();

                            } catch (Throwable ex) {
                                PushMiscUtils.reportPassportError("获取forgetPasswordTicket失败");
                            }

                            if (!TextUtils.isEmpty(forgetPasswordTicket)) {
                                ForgotPasswordVerifyMonitor monitor = (ForgotPasswordVerifyMonitor) androidx.appcompat.app.a_2.d("forgot_password_verify");
                                monitor.reportSuccess();
                                // The reset page receives the email, the ticket, both verification
                                // codes and the fixed service value.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("email", email);
                                params.put("ticket", forgetPasswordTicket);
                                params.put("requestCode", requestcode);
                                params.put("responseCode", responsecode);
                                String service = getForgetPasswordURLService();
                                params.put("service", service);
                                String riskCostId = UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
                                // risk_cost_id is added only when UserCenter holds a non-empty
                                // value.
                                if (!TextUtils.isEmpty(riskCostId)) {
                                    params.put("risk_cost_id", riskCostId);
                                }
                                FragmentActivity activity = getActivity();
                                String resetPasswordUrl = PassportRouter.getPathUrl(StringIds.passport_reset_password_url_path, activity);
                                PassportRouter.openPage(getContext(), resetPasswordUrl, params);

                            } else {
                                // When the ticket is empty, the flow stops after recording a
                                // ticket-empty failure on the monitor, and no page opens.
                                ApiException ticketEmptyError = DefaultDebugConfig.ticketEmptyError();
                                ForgotPasswordVerifyMonitor monitor = (ForgotPasswordVerifyMonitor) androidx.appcompat.app.a_2.d("forgot_password_verify");
                                monitor.reportOtherFailure(ticketEmptyError);

                            }
                        } else {
                            forgetPassword(requestcode, responsecode);
                        }

                    }

                    @Override
                    public void onVerifyFailure(@Nullable ApiException exception, String request, com.meituan.android.yoda.retrofit.Error error) {
                        super.onVerifyFailure(exception, request, error);
                        if (exception != null) {
                            ApiException yodaException = error != null ? new ApiException(error.code, "", error.message) : null;
                            int verifyCode = exception.code;
                            if (verifyCode == 101190) {
                                ForgotPasswordVerifyMonitor monitor = (ForgotPasswordVerifyMonitor) androidx.appcompat.app.a_2.d("forgot_password_verify");
                                monitor.reportFirstFailure(yodaException);
                            } else if (verifyCode == 101157) {
                                ForgotPasswordVerifyMonitor monitor = (ForgotPasswordVerifyMonitor) androidx.appcompat.app.a_2.d("forgot_password_verify");
                                monitor.reportSecondFailure(yodaException);

                            }
                            // When there is no verification error, -999 is reported as the result
                            // code.
                            int yodaCode = error != null ? error.code : -999;
                            if (isForgetPassportMachineVerification(exception)) {
                                forgetPassportFirstRequest = false;
                                LoginAnalytics.getInstance().reportRiskChangeResult(getActivity(), yodaCode + "");
                            } else {
                                LoginAnalytics.getInstance().reportRiskChangeView(exception.code, getActivity(), yodaCode + "");
                            }
                        }

                    }

                    @Override
                    public void onVerifyCancel(ApiException exception) {
                        super.onVerifyCancel(exception);
                        if (exception != null) {
                            if (isForgetPassportMachineVerification(exception)) {
                                forgetPassportFirstRequest = false;
                                LoginAnalytics.getInstance().reportRiskChangeResult(getActivity(), "取消");
                            } else {
                                LoginAnalytics.getInstance().reportRiskChangeView(exception.code, getActivity(), "取消");
                            }
                        }
                    }
                });
        executor.execute();
    }

    private String getForgetPasswordURLService() {
        // Constant value sent as the "service" parameter of the reset-password page.
        return "consumer";
    }

    /**
     * For example, with the flag true and code 101190 this returns true. After any verification
     * outcome clears the flag, the same code returns false, and a null exception always returns
     * false.
     */
    private boolean isForgetPassportMachineVerification(ApiException exception) {
        return forgetPassportFirstRequest && exception != null && exception.code == 101190;
    }

    private void jumpToBindPhoneFragment(String bindMobileTicket, String password) {
        // Leaves without navigating when the fragment fails the liveness check, because the
        // callback may arrive after the fragment has gone.
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        LoginParams loginParams = new LoginParams();
        loginParams.setTicket(bindMobileTicket);
        loginParams.setLoginStatus(false);
        loginParams.setPassword(password);
        loginParams.setEmail(email);
        loginParams.setLoginType(4);
        Bundle bundle = loginParams.toBundle();
        // Navigation uses the controller found from confirmButton, and the bundle carries the
        // ticket, email, plain password, login type 4 and a not-logged-in status.
        Navigation.findNavController(confirmButton).navigate(LoginNavigateType.BindMobilePhone.getIdRes(), bundle);
    }

}

/*
 * Runs the email entry step of sign-in: it builds the screen, checks the typed address locally,
 * sends it to EmailApiClient.checkEmail and, from the returned flags, navigates to the
 * register-verify, code-login or password-login destination. The same screen can launch Facebook
 * or Google OAuth, whose results come back through onActivityResult to OAuthManager. visualType
 * and displayType, read in getLayoutId, pick the layout variant and where an embedded
 * MarketInfoFragment sits; that child's banner and bundle callbacks flip two flags that drive the
 * scroll-container rule, the toolbar background, logo margins and container visibility. Several of
 * these changes touch views owned by the hosting activity, so onDestroyView puts them back and
 * onResume reapplies them.
 */
package com.meituan.passport.oversea.login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dianping.codelog.Utils.SailorShareUtils;
import com.meituan.passport.oversea.OAuthManager;
import com.dianping.codelog.Utils.UtilsHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.mrn.utils.CommonUtils;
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
import com.meituan.passport.oversea.library.DrawableResourceIds;
import com.meituan.passport.oversea.library.LayoutResources;
import com.meituan.passport.oversea.library.ResourceIds;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.login.LoginSwitchHelper;
import com.meituan.passport.oversea.login.MarketInfoFragment;
import com.meituan.passport.oversea.monitor.module.UserRiskCheckMonitor;
import com.meituan.passport.oversea.network.api.EmailApiClient;
import com.meituan.passport.oversea.network.api.I18nApiClient;
import com.meituan.passport.oversea.network.RequestExecutor;
import com.meituan.passport.oversea.plugin.LaunchTaskManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.CountryCodeUtils;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.PassportConfigUtils;
import com.meituan.passport.oversea.utils.ProtocolUtils;
import com.meituan.passport.oversea.view.ConditionGroup;
import com.meituan.passport.oversea.view.PassportConfirmButton;
import com.meituan.passport.oversea.view.PassportImageTextView;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckView;
import com.meituan.passport.oversea.view.PassportToolbar;
import com.meituan.passport.pojo.PreCheckResult;
import com.meituan.passport.pojo.SceneInfo;
import com.meituan.passport.pojo.UserProtocol;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.rallavik.android.i18n.MLocale;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the Facebook, Google, continue and view-more views; onClick
 * tells them apart by view id.
 */
public class PreCheckFragment extends BasePassportFragment implements View.OnClickListener {

    /**
     * Bundle keys that onSaveInstanceState writes the login state under and that initVariables
     * reads back after recreation.
     */
    private static final String EXTRA_KEY_LOGIN_TYPE = "extra_key_login_type";
    private static final String EXTRA_KEY_EMAIL = "extra_key_email";
    private static final String EXTRA_KEY_COUNTRY_CODE = "extra_key_country_code";
    private static final String EXTRA_KEY_PHONE_NUMBER = "extra_key_phone_number";
    private static final String EXTRA_KEY_PRIVACY_CHECK_STATUS = "extra_key_privacy_check_status";
    /**
     * Values of the view-more state kept in PassportUIConfig; a button is folded behind the
     * view-more text only while the stored state equals VIEW_MORE_STATE_SHOW, and tapping the text
     * writes VIEW_MORE_STATE_HIDE.
     */
    private static final String VIEW_MORE_STATE_HIDE = "hide";
    private static final String VIEW_MORE_STATE_SHOW = "show";
    private PassportInput emailInput;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Set once in initVariables; when false, the entry-page analytics in initViews and every
     * reportButtonView call are skipped.
     */
    private boolean shouldReportButtonView;
    /**
     * Flips to true on the first input change, so reportInputBoxState is sent once per fragment
     * instance rather than on every keystroke.
     */
    private boolean firstInputted = false;
    /**
     * Filled by setupThirdPartyOrderAndViewMore when one provider is folded: the container that
     * was hidden and its login type. The view-more click shows the container and reports the type
     * once, then nulls the type.
     */
    private FrameLayout lastThirdPartyContainer;
    private Constants.LoginType hiddenThirdPartyLoginType;
    /**
     * Read from LaunchTaskManager in getLayoutId; the value 1 selects the experiment A layout and
     * turns on the keyboard listener, the activity-level privacy row, view-more folding and button
     * label alignment.
     */
    private int visualType;
    private LinearLayout keetaLogoLin;
    private ImageView keetaLogoIv;
    /**
     * Privacy row in the activity's layout, not this fragment's; it is looked up in onStart only
     * when visualType is 1.
     */
    private LinearLayout privacyLayoutActivity;
    /**
     * Keyboard visibility as last seen by the global-layout listener; updateVisualLayout hides the
     * activity privacy row while it is true.
     */
    private boolean showKeyBoard = false;

    /**
     * Also read in getLayoutId; 1 places the marketing slot above or below the title, 2 places it
     * at the top and enables the toolbar background switch, and any other value adds no marketing
     * content.
     */
    private int displayType;

    /**
     * The banner flag starts true and the bundle flag false, so isMarketingLoaded stays false
     * until the child reports a bundle success; a later banner error makes it false again.
     */
    private boolean isBannerLoadSuccess = true;
    private boolean isBundleLoadSuccess = false;

    private LinearLayout llMainContainer;

    private ImageView weak_vision_iv;

    private FrameLayout flBundleTop;

    private MarketInfoFragment marketInfoFragment;

    private TextView viewMoreTv;

    /**
     * Login type passed in or restored; 2 marks the Facebook button and 1 the Google button as
     * last used, and 0 is not written in onSaveInstanceState. The same value is handed to both
     * RequestExecutors.
     */
    private int loginType;
    private String email;
    private String countryCode;
    private String phoneNumber;
    /**
     * Only kept across recreation here: written in onSaveInstanceState and restored in
     * initVariables.
     */
    private boolean privacyClicked;
    private TextView privacy_tv;

    private boolean showPrivacy;

    /**
     * Becomes true on the first confirm attempt; from then on each text change re-runs the email
     * check so the tip tracks the input.
     */
    private boolean isClickLogin;
    private InputCheckController inputCheckController;


    /**
     * Also caches the environment and display location into visualType and displayType, which
     * every later layout decision reads, so this needs to have run before initViews.
     */
    @Override
    public int getLayoutId() {
        visualType = LaunchTaskManager.getInstance().getEnvironment();
        displayType = LaunchTaskManager.getInstance().getDisplayLocation();
        if (visualType == 1) {
            return LayoutResources.passport_login_fragment_precheck_exp_a;//实验A
        } else {
            return LayoutResources.passport_login_fragment_precheck;
        }
    }

    /**
     * Arguments are parsed first and saved state second, so after recreation every key present in
     * savedInstanceState overrides the argument value. A key is missing when its value was 0 or
     * null at save time, which leaves the argument value in place. shouldReportButtonView is true
     * when there are no arguments or when arg_replace_start_destination is false or absent.
     */
    @Override
    public void initVariables(Bundle savedInstanceState) {
        //第一次或者只加上PreCheck表明该页面是入口页面，需要上报
        shouldReportButtonView = getArguments() == null || !getArguments().getBoolean("arg_replace_start_destination", false);

        if (getArguments() != null) {
            com.google.android.datatransport.runtime.scheduling.persistence.p argument = new com.google.android.datatransport.runtime.scheduling.persistence.p(getArguments());
            this.loginType = argument.l();
            this.email = argument.d();
            this.phoneNumber = argument.n();
            this.countryCode = argument.b();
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
            if (savedInstanceState.containsKey(EXTRA_KEY_PRIVACY_CHECK_STATUS)) {
                this.privacyClicked = savedInstanceState.getBoolean(EXTRA_KEY_PRIVACY_CHECK_STATUS);
            }
        }
    }

    /**
     * Builds the screen in a fixed order: activity-level layout is first set for the
     * not-yet-loaded marketing state, then the marketing child is added, then texts, privacy,
     * third-party buttons and email checks are wired. onMarketingLoadStateChanged later repeats
     * the first three layout calls once the child reports.
     */
    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        this.keetaLogoLin = root.findViewById(ResourceIds.keeta_logo_lin);
        this.keetaLogoIv = root.findViewById(ResourceIds.keeta_logo_iv);
        this.llMainContainer=root.findViewById(ResourceIds.ll_main_container);
        this.weak_vision_iv = root.findViewById(ResourceIds.weak_vision_iv);
        viewMoreTv = root.findViewById(ResourceIds.view_more_tv);

        // With the bundle flag still false here, the scroll container goes below the toolbar
        // unless visualType is 1, and the toolbar background switch is off.
        initKeyboardListener();
        updateScrollViewPosition(isScrollViewBelowToolbar());
        updateVisualLayout();
        setToolbarButtonBackground(displayType == 2 && isMarketingLoaded());
        initBundleFL(root);

        // 设置Body的标题、描述
        TextView title = root.findViewById(ResourceIds.pre_title);
        title.setText(LocaleStrings.getLocalizedString("login_login_sign_up"));
        TextView desc = root.findViewById(ResourceIds.pre_sub_title);
        desc.setText(LocaleStrings.getLocalizedString("passport_enter_email_desc"));
        // 邮箱输入框
        emailInput = root.findViewById(ResourceIds.pre_email_input);
        emailInput.setHint(LocaleStrings.getLocalizedString("passport_email_hint"));
        PassportInputCheckView emailTips = root.findViewById(ResourceIds.pre_email_input_tips);

        // In the default layout the privacy row lives in this fragment; for visualType 1 it lives
        // in the activity and onStart handles it instead.
        showPrivacy = PassportUIConfig.isShowPrivacy();
        if (visualType != 1) {
            LinearLayout privacyLayout = root.findViewById(ResourceIds.privacy_lin);
            if (showPrivacy) {
                privacyLayout.setVisibility(View.VISIBLE);
                privacy_tv = (TextView) root.findViewById(ResourceIds.privacy_tv);
                // Fills the text right away without a protocol list; getUserProtocol calls
                // setPrivacy again with the server list when its response arrives.
                setPrivacy(null);
                getUserProtocol();
            } else {
                privacyLayout.setVisibility(View.GONE);
            }
        }
        PassportConfirmButton continueBtn = root.findViewById(ResourceIds.pre_confirm_btn);
        continueBtn.setText(LocaleStrings.getLocalizedString("passport_continue"));

        TextView dividerText = root.findViewById(ResourceIds.pre_divider_text);
        dividerText.setText(LocaleStrings.getLocalizedString("passport_or"));
        View underline = root.findViewById(ResourceIds.pre_underline);
        PassportImageTextView facebookBtn = root.findViewById(ResourceIds.pre_facebook_btn);
        PassportImageTextView googleBtn = root.findViewById(ResourceIds.pre_google_btn);
        TextView facebookMarker = root.findViewById(ResourceIds.facebook_marker);
        TextView googleMarker = root.findViewById(ResourceIds.google_marker);
        boolean showFacebook = PassportConfigUtils.isFacebookLoginEnabled(getContext());
        boolean showGoogle = PassportConfigUtils.isGoogleLoginEnabled(getContext());
        LoginSwitchHelper.initSwitchButton(root, getActivity(), loginType);
        if (shouldReportButtonView) {
            LoginAnalytics.getInstance().reportLoginTypeView(getActivity(), Constants.LoginType.EMAIL);
            PassportAnalytics.reportModuleShow(Constants.LoginType.EMAIL.getValue());
        }
        // Without an OAuth provider both third-party buttons, their markers and the divider
        // underline are hidden and the flags are logged; the enabled flags decide nothing else on
        // that path.
        if (SailorShareUtils.hasOAuthProvider()) {
            if (!showFacebook && !showGoogle) {
                LoginSwitchHelper.isLoginTypeSwitchDisabled();
            }
            if (showFacebook) {
                facebookBtn.setText(LocaleStrings.getLocalizedString("passport_facebook_btn"));
                facebookBtn.setOnClickListener(this);
                // loginType 2 is the Facebook value and 1 the Google value for the last-used
                // marker.
                if (loginType == 2) {
                    facebookMarker.setVisibility(View.VISIBLE);
                    facebookMarker.setText(LocaleStrings.getLocalizedString("passport_last_used"));
                } else {
                    facebookMarker.setVisibility(View.GONE);
                }
            } else {
                facebookBtn.setVisibility(View.GONE);
                facebookMarker.setVisibility(View.GONE);
            }
            if (showGoogle) {
                googleBtn.setText(LocaleStrings.getLocalizedString("passport_google_btn"));
                googleBtn.setOnClickListener(this);
                if (loginType == 1) {
                    googleMarker.setVisibility(View.VISIBLE);
                    googleMarker.setText(LocaleStrings.getLocalizedString("passport_last_used"));
                } else {
                    googleMarker.setVisibility(View.GONE);
                }
            } else {
                googleBtn.setVisibility(View.GONE);
                googleMarker.setVisibility(View.GONE);
            }
            // Runs after the visibilities above are set, and uses showFacebook and showGoogle to
            // decide reordering, folding and which button views to report.
            setupThirdPartyOrderAndViewMore(root, facebookBtn, googleBtn, showFacebook, showGoogle);

            // Only experiment A aligns the labels of the switch, Facebook and Google buttons.
            if (visualType == 1) {
                alignButtonTexts(root, facebookBtn, googleBtn);
            }
        } else {
            MiscUtils.logPassport("PreCheckFragment.initViews", "showThirdParty() = " + SailorShareUtils.hasOAuthProvider(), "showFacebook = " + showFacebook + ", showGoogle = " + showGoogle);
            underline.setVisibility(View.GONE);
            facebookBtn.setVisibility(View.GONE);
            googleBtn.setVisibility(View.GONE);
            facebookMarker.setVisibility(View.GONE);
            googleMarker.setVisibility(View.GONE);
        }
        // addBinding returns an id that the text listener passes to recheck, so only this binding
        // is re-run on each edit.
        inputCheckController = new InputCheckController();
        int emailCheckId = inputCheckController.addBinding(emailTips, new InputChecker(emailInput, CheckTypeEnum.EMPTY_AND_FORMAT));
        emailInput.setOnInputChangeListener(new PassportInput.InputChangeListener() {
            @Override
            public void onInputChange(CharSequence s, int start, int count, int after) {
                // Before the first confirm tap, typing shows no check result; after it, every
                // change re-runs the empty-and-format check.
                if (isClickLogin) {
                    inputCheckController.recheck(emailCheckId, CheckTypeEnum.EMPTY_AND_FORMAT);
                }
                if (!firstInputted) {
                    //邮箱回显，上报输入框有初始值
                    LoginAnalytics.getInstance().reportInputBoxState(getActivity(), TextUtils.isEmpty(email) ? 0 : 1);
                    firstInputted = true;
                }
            }
        });
        // The keyboard's send action goes through the same onConfirmClick as the continue button,
        // including the analytics it sends.
        emailInput.setActionSend(new PassportInput.SendActionCallback() {
            @Override
            public void onCLick() {
                onConfirmClick();
            }
        });

        // 确认按钮
        continueBtn.setOnClickListener(this);
        // 输入检测控件 注意：一定要保证所有input需要检测的控件都放到ConditionGroup。否则登录按钮不会做检测。
        ConditionGroup conditionGroup = new ConditionGroup(new ConditionGroup.ChangeListener() {
            @Override
            public void onChanged(boolean isReady) {
                // UI 切换操作一定要在主线程做
                continueBtn.setActive(isReady);
            }
        });
        // From here the continue button's active state follows the condition group, which is fed
        // by this input.
        emailInput.bindConditionGroup(conditionGroup);
        // A prefilled email activates the button directly; the first input-change report sends 1
        // whenever this field is non-empty.
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            continueBtn.setActive(true);
        }
        UtilsHelper.setBoldTypeface(title, continueBtn);
        UtilsHelper.setRegularTypeface(privacy_tv, dividerText, facebookBtn, googleBtn, facebookMarker, googleMarker);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one startOAuthLogin uses. Results for it go to OAuthManager,
        // and every other code goes to super.
        if (requestCode == 1) {
            OAuthManager.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * AopHelper.onViewClick runs before the null check, so it sees every call, including one with
     * a null view.
     */
    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Both OAuth branches launch the provider intent, drop both countdown entries from
        // CountDownCache, then report the click; only the provider key and login type differ.
        if (id == ResourceIds.pre_facebook_btn) {
            Intent intent = OAuthManager.createOAuthIntent(getContext(), "global_mt_app_group_facebook");
            startOAuthLogin(getContext(), intent);
            clearPreCheckData();
            if (showPrivacy) {
                com.airbnb.lottie.utils.b.o(null);
            }
            LoginAnalytics.getInstance().reportLoginTypeClick(getActivity(), Constants.LoginType.FACEBOOK);
            PassportAnalytics.reportStartLogin(Constants.LoginType.FACEBOOK.getValue(), "三方授权");
        } else if (id == ResourceIds.pre_google_btn) {
            Intent intent = OAuthManager.createOAuthIntent(getContext(), "global_mt_app_group_google");
            startOAuthLogin(getContext(), intent);
            clearPreCheckData();
            if (showPrivacy) {
                com.airbnb.lottie.utils.b.o(null);
            }
            LoginAnalytics.getInstance().reportLoginTypeClick(getActivity(), Constants.LoginType.GOOGLE);
            PassportAnalytics.reportStartLogin(Constants.LoginType.GOOGLE.getValue(), "三方授权");
        } else if (id == ResourceIds.pre_confirm_btn) {
            // Same path as the keyboard send action.
            onConfirmClick();
        } else if (id == ResourceIds.view_more_tv) {
            // Writing the hide state means later runs of setupThirdPartyOrderAndViewMore leave
            // both buttons visible, since folding happens only while the state reads as show.
            PassportUIConfig.setViewMoreState(VIEW_MORE_STATE_HIDE);
            if (viewMoreTv != null) {
                viewMoreTv.setVisibility(View.GONE);
            }
            if (lastThirdPartyContainer != null) {
                lastThirdPartyContainer.setVisibility(View.VISIBLE);
            }
            // 当more按钮消失时，上报对应的那个登录方式的监控点
            if (hiddenThirdPartyLoginType != null) {
                LoginAnalytics.getInstance().reportLoginTypeView(getActivity(), hiddenThirdPartyLoginType);
                PassportAnalytics.reportModuleShow(hiddenThirdPartyLoginType.getValue());
                hiddenThirdPartyLoginType = null;
            }
        }
    }

    /**
     * Removes both countdown entries, including the pre-check bean that the success callback
     * caches and startCheckEmail reads back. Called on each OAuth click and from onDetach.
     */
    private void clearPreCheckData() {
        CountDownCache.remove("passport_oversea_email_count_down_key");
        CountDownCache.remove("passport_oversea_pre_check_count_down_key");
    }

    /**
     * Request code 1 is the one onActivityResult routes to OAuthManager. When no activity can
     * handle the intent nothing is started and no error is shown, which avoids
     * ActivityNotFoundException.
     */
    private void startOAuthLogin(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * isClickLogin is set before validation, so even a failed check turns on live rechecking. The
     * click and start analytics are sent whether or not validation passes.
     */
    private void onConfirmClick() {
        isClickLogin = true;
        startCheckEmail();
        LoginAnalytics.getInstance().reportLoginTypeClick(getActivity(), Constants.LoginType.EMAIL);
        PassportAnalytics.reportStartLogin(Constants.LoginType.EMAIL.getValue(), "All");
        PassportAnalytics.reportVerifyAccountName(Constants.LoginType.EMAIL.getValue(), "-999", "发起", "-999");
    }

    /**
     * Local validation gates the request; a failing check returns without any network call.
     */
    private void startCheckEmail() {
        if (!inputCheckController.validateAll()) {
            return;
        }
        // A null text skips trimming; an absent input gives an empty string.
        String emailStr = emailInput != null ? emailInput.getText() : "";
        if (emailStr != null) {
            emailStr = emailStr.trim();
        }
        // This probe bean only carries the email and current time for the countdown check; it is
        // not cached.
        AgainCountDownBean againCountDownBean = newAgainCountDownBean(emailStr, "", false, false, false);
        // While a countdown is active the request is skipped, navigation uses the bean cached
        // under the pre-check key by an earlier success, and the attempt is reported as a success.
        if (CountDownCache.isCountingDown(againCountDownBean)) {
            AgainCountDownBean beanPre = CountDownCache.get("passport_oversea_pre_check_count_down_key");
            jumpToNextFragment(beanPre);
            PassportAnalytics.reportVerifyAccountName(Constants.LoginType.EMAIL.getValue(), "-999", "成功", "-999");
            return;
        }
        // The first attempt carries no ticket or code; onVerifySuccess supplies them on the retry.
        startCheckEmail(emailStr, "", "");
    }

    /**
     * Every bean is stamped with System.currentTimeMillis(), both the probe in startCheckEmail and
     * the bean cached after a successful pre-check.
     */
    private AgainCountDownBean newAgainCountDownBean(String emailStr, String userTicket, boolean isSignUp, boolean isNormal, boolean hasPassword) {
        long timestamp = System.currentTimeMillis();
        AgainCountDownBean bean = new AgainCountDownBean();
        bean.email = emailStr;
        bean.userTicket = userTicket;
        bean.timestamp = timestamp;
        bean.isSignUp = isSignUp;
        bean.isNormal = isNormal;
        bean.hasPassword = hasPassword;
        return bean;
    }

    /**
     * Returns without navigating when MachUtils.isFragmentAlive reports false. The NavController
     * is found from emailInput, so the input must still sit inside the navigation host's
     * hierarchy. isSignUp wins over hasPassword: a bean with both true still opens
     * EmailRegisterVerify.
     */
    private void jumpToNextFragment(AgainCountDownBean bean) {
        if (!MachUtils.isFragmentAlive(this)) {
            return;
        }
        // The destination receives the ticket, the email, login type 4 and an extras bundle
        // holding isNormal.
        Bundle extras = new Bundle();
        extras.putBoolean("isNormal", bean.isNormal);
        LoginParams params = new LoginParams();
        params.setTicket(bean.userTicket);
        params.setEmail(bean.email);
        params.setLoginType(4);
        params.setBundle(extras);
        Bundle args = params.toBundle();
        Constants.LoginType emailType = Constants.LoginType.EMAIL;
        // 新用户走注册验证，无密码走验证码登录，否则走密码登录
        if (bean.isSignUp) {
            Navigation.findNavController(emailInput).navigate(LoginNavigateType.EmailRegisterVerify.getIdRes(), args);
            PassportAnalytics.reportStartLogin(emailType.getValue(), "验证码");
        } else if (!bean.hasPassword) {
            Navigation.findNavController(emailInput).navigate(LoginNavigateType.EmailLoginVerify.getIdRes(), args);
            PassportAnalytics.reportStartLogin(emailType.getValue(), "验证码");
        } else {
            Navigation.findNavController(emailInput).navigate(LoginNavigateType.EmailLogin.getIdRes(), args);
            PassportAnalytics.reportStartLogin(emailType.getValue(), "密码");
        }
    }

    /**
     * Sends the email, the SDK secret key and any ticket and code to the pre-check endpoint
     * through a RequestExecutor given this fragment's manager. When verification is demanded,
     * onVerifySuccess re-enters this method with the new ticket and code, so the request repeats
     * until it succeeds or fails. Only a successful response with a non-empty userTicket caches
     * the result and navigates; every other outcome is reported to the risk monitor and analytics
     * and leaves the user on this screen.
     */
    private void startCheckEmail(final String emailStr, final String userTicket, final String smsCode) {
        LoginAnalytics.getInstance().reportEmailFormatView(getActivity());
        String secretKey = PassportSdkManager.getInstance().getSecretKey();
        final SceneInfo sceneInfo = new SceneInfo(Constants.FROM.PRE_CHECK, -999, 4, "-999");
        final Call<PreCheckResult> preCheckEmailCall = EmailApiClient.getInstance().checkEmail(emailStr, secretKey, userTicket, smsCode);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(preCheckEmailCall);
        executor.setLoginType(loginType);
        executor.setSceneId("-999");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportVerifyCallback<PreCheckResult>(getActivity(), sceneInfo) {
            @Override
            public void onSuccess(Call<PreCheckResult> call, Response<PreCheckResult> response) {
                // This local shadows the int loginType field, so inside the callback loginType
                // means the email type.
                Constants.LoginType loginType = Constants.LoginType.EMAIL;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    PreCheckResult result = response.body();
                    LoginAnalytics.getInstance().reportEmailLoginStatus(PreCheckFragment.this.getActivity(), result.isSignUp);
                    AgainCountDownBean bean = newAgainCountDownBean(emailStr, result.userTicket, result.isSignUp, result.isNormal,result.hasPassword);
                    // An empty ticket counts as a failure even though the response itself
                    // succeeded; analytics receive the ticket-empty error's code.
                    if (!TextUtils.isEmpty(bean.userTicket)) {
                        if (showPrivacy) {
                            com.airbnb.lottie.utils.b.o(emailStr);
                        }
                        ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportSuccess();
                        // Cached before navigating, so a repeat confirm while CountDownCache
                        // reports a countdown navigates from this bean without a new request.
                        CountDownCache.put("passport_oversea_pre_check_count_down_key", bean);
                        // 进入下个页面
                        jumpToNextFragment(bean);
                        PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "成功", "-999");
                    } else {
                        ApiException ticketEmptyException = DefaultDebugConfig.ticketEmptyError();
                        ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(ticketEmptyException);
                        PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "失败", String.valueOf(ticketEmptyException.code));
                    }
                } else {
                    // A failed HTTP status or a missing body gets the response-empty error
                    // instead.
                    ApiException responseEmptyException = DefaultDebugConfig.responseEmptyError();
                    ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(responseEmptyException);
                    PassportAnalytics.reportVerifyAccountName(loginType.getValue(), "-999", "失败", String.valueOf(responseEmptyException.code));
                }
            }

            @Override
            public void onFail(Call<PreCheckResult> call, @Nullable ApiException e) {
                // super.onFail runs first; e may be null, in which case analytics receive -999 as
                // the code.
                super.onFail(call, e);
                ((UserRiskCheckMonitor) androidx.appcompat.app.a_2.d("user_risk_check")).reportFailure(e);
                PassportAnalytics.reportVerifyAccountName(Constants.LoginType.EMAIL.getValue(), "-999", "失败", e != null ? String.valueOf(e.code) : "-999");
            }

            @Override
            public void onVerifySuccess(@Nullable ApiException apiException, String userTicket, String smsCode) {
                // Retries with the verified ticket and code, keeping the same email.
                startCheckEmail(emailStr, userTicket, smsCode);
            }
        });
        executor.execute();
    }

    //判断是否显示 Banner 和 Bundle 图片
    private boolean isMarketingLoaded() {
        // Both flags must be true; with the initial values (banner true, bundle false) this stays
        // false until onBundleLoadSuccess.
        return isBannerLoadSuccess && isBundleLoadSuccess;
    }

    /**
     * Puts back the changes made to activity views, which outlive this fragment's view: the
     * keyboard listener is removed, the activity privacy row hidden, the scroll container returned
     * below the toolbar and the toolbar background switch turned off. The release block below runs
     * unless HornUtil.memoryLeakFixDisabled is set.
     */
    @Override
    public void onDestroyView() {
        removeKeyboardListener();
        if (privacyLayoutActivity != null) {
            privacyLayoutActivity.setVisibility(View.GONE);
        }

        updateScrollViewPosition(true);
        setToolbarButtonBackground(false);
        // 释放内存泄漏
        if (!HornUtil.memoryLeakFixDisabled) {
            // The child is removed with commitAllowingStateLoss so this works during state saving;
            // any exception is only logged, and the listener and field are cleared either way.
            if (emailInput!= null) {
                emailInput.release();
            }

            // 关键：正确移除 MarketInfoFragment
            if (marketInfoFragment != null) {
                try {
                    if (marketInfoFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction()
                                .remove(marketInfoFragment)
                                .commitAllowingStateLoss(); // 使用 commitAllowingStateLoss 避免状态丢失异常
                    }
                } catch (Exception e) {
                    // 记录异常但不影响后续清理
                    MiscUtils.logPassport("PreCheckFragment.onDestroyView", "remove marketInfoFragment failed", e.getMessage());
                }

                // 清理引用
                marketInfoFragment.setListener(null);
                marketInfoFragment = null;
            }
        }

        // super.onDestroyView runs after all cleanup.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cached pre-check state is dropped once the fragment leaves its activity, so a new
        // instance starts without it.
        super.onDetach();
        //清除预校验数据
        clearPreCheckData();
    }

    /**
     * Reapplies the scroll position and toolbar background that onDestroyView resets, using the
     * current marketing state.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateScrollViewPosition(isScrollViewBelowToolbar());
        setToolbarButtonBackground(displayType == 2 && isMarketingLoaded());
        // Reports 1 when an email came from the arguments or saved state, not from what the user
        // has typed since.
        LoginAnalytics.getInstance().reportInputState(getActivity(), TextUtils.isEmpty(email) ? 0 : 1);
        if (visualType == 1) {
            if (emailInput != null) {
                // Posted so it runs after pending work in the view's queue; in experiment A it
                // drops focus the input holds on resume while the keyboard is not showing.
                emailInput.post(() -> {
                    if (emailInput.hasFocus() && !showKeyBoard) {
                        emailInput.clearFocus();
                    }
                });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Zero and null values are not written, so on restore initVariables keeps the argument
        // values for them; the privacy flag is always written.
        if (loginType != 0) {
            outState.putInt(EXTRA_KEY_LOGIN_TYPE, loginType);
        }
        if (email != null) {
            outState.putString(EXTRA_KEY_EMAIL, email);
        }
        if (countryCode != null) {
            outState.putString(EXTRA_KEY_COUNTRY_CODE, countryCode);
        }
        if (phoneNumber != null) {
            outState.putString(EXTRA_KEY_PHONE_NUMBER, phoneNumber);
        }
        outState.putBoolean(EXTRA_KEY_PRIVACY_CHECK_STATUS, privacyClicked);

    }

    /**
     * Runs only for experiment A and only until the activity privacy row has been found, so the
     * lookup, text setup and protocol request happen once per found row.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (visualType == 1 && privacyLayoutActivity == null) {
            Activity activity = getActivity();
            if (activity != null) {
                privacyLayoutActivity = activity.findViewById(ResourceIds.privacy_lin_activity);
                if (privacyLayoutActivity != null) {
                    if (showPrivacy) {
                        privacyLayoutActivity.setVisibility(View.VISIBLE);
                        privacy_tv = activity.findViewById(ResourceIds.privacy_tv_activity);
                        setPrivacy(null);
                        getUserProtocol();
                    } else {
                        privacyLayoutActivity.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Requests the protocol list for the SDK region with the fixed first argument 1; a failure or
     * an unusable response leaves the text that setPrivacy(null) set.
     */
    private void getUserProtocol() {
        int educationCountryId = 1;
        String country = PassportSdkManager.getInstance().getRegion();
        String appId = androidx.collection.d.a();
        Call<ArrayList<UserProtocol>> protocolCall = I18nApiClient.getInstance().getUserProtocol(educationCountryId, country, appId);
        RequestExecutor executor = RequestExecutor.create();
        executor.setCall(protocolCall);
        executor.setLoginType(loginType);
        executor.setSceneId("-999");
        executor.setFragmentManager(getFragmentManager());
        executor.setCallback(new PassportBaseCallback<ArrayList<UserProtocol>>() {
            @Override
            public void onResponse(Call<ArrayList<UserProtocol>> call, Response<ArrayList<UserProtocol>> response) {
                // Null, unsuccessful or bodiless responses are dropped; only a non-null list
                // reaches setPrivacy.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                final ArrayList<UserProtocol> protocols = response.body();
                setPrivacy(protocols);
            }

            @Override
            public void onFail(Call<ArrayList<UserProtocol>> call, @Nullable ApiException e) {

            }
        });
        executor.executeWithLoading(false);

    }

    /**
     * Does nothing until privacy_tv is found: in initViews for the default layout, in onStart for
     * experiment A. Size 10 is passed for experiment A and 14 otherwise. Brazil gets policy text
     * and every other region agreement text; both route a tapped protocol to the button-click
     * report and reportProtocolViewed.
     */
    private void setPrivacy(ArrayList<UserProtocol> protocols) {
        if (privacy_tv == null) {
            return;
        }
        float textSize = visualType == 1 ? 10f : 14f;
        if (CountryCodeUtils.isBrazil()) {
            ProtocolUtils.setPolicyText(privacy_tv, protocols, new ProtocolUtils.ProtocolClickListener() {
                @Override
                public void onClick(UserProtocol item) {
                    LoginAnalytics.getInstance().reportButtonClick(getActivity(), item.protocol);
                    reportProtocolViewed(item);
                }
            }, textSize);
        } else {
            ProtocolUtils.setAgreementText(privacy_tv, protocols, new ProtocolUtils.ProtocolClickListener() {
                @Override
                public void onClick(UserProtocol item) {
                    LoginAnalytics.getInstance().reportButtonClick(getActivity(), item.protocol);
                    reportProtocolViewed(item);
                }
            }, textSize);
        }
    }

    /**
     * Passes null when the item or its link is missing, and otherwise the protocolType query
     * parameter: a link like x?protocolType=abc yields abc, while a link without that parameter,
     * or one whose parsing throws, yields null.
     */
    private void reportProtocolViewed(UserProtocol item) {
        if (item == null || TextUtils.isEmpty(item.protocol)) {
            com.airbnb.lottie.utils.b.q(null);
            return;
        }
        String protocolType = null;
        try {
            Uri uri = Uri.parse(item.protocol);
            protocolType = uri.getQueryParameter("protocolType");
        } catch (Exception ignore) {
        }
        com.airbnb.lottie.utils.b.q(protocolType);
    }

    /**
     * Does nothing when HornUtil.marketingInfoDisabled is set or displayType is neither 1 nor 2,
     * leaving marketInfoFragment null and isMarketingLoaded false.
     */
    private void initBundleFL(View root) {

        if (HornUtil.marketingInfoDisabled){
            return;
        }
        if (displayType == 1) {
            boolean isExpA = visualType == 1;
            // Experiment A uses the slot above the title, the default layout the one below it; the
            // slot and its container are separate views.
            FrameLayout flBundle = isExpA ? root.findViewById(ResourceIds.fl_bundle_above_title) : root.findViewById(ResourceIds.fl_bundle_below_title);
            View flBundleContainer = isExpA ? root.findViewById(ResourceIds.fl_bundle_container_above_title) : root.findViewById(ResourceIds.fl_bundle_container_below_title);

            //宽高比
            int originWidth = 670;
            int originHeight = 140;
            //如果在阿拉伯地区，高度需要从 140 往上调节到 176
            if ("QA".equals(PassportSdkManager.getInstance().getRegion()) && "ar".equals(MLocale.getCurrentLocale().getLocale().getLanguage())) {
                originHeight = 176;
            }
            //左右边距
            int padding = CommonUtils.dpToPx(getContext(), 40.0F);

            onBundleCreated(flBundle, flBundleContainer, originWidth, originHeight, padding);
        } else if (displayType == 2) {
            // The top slot is sized from 750 by 464 with no padding, and the same view serves as
            // the container whose visibility is toggled.
            flBundleTop = root.findViewById(ResourceIds.fl_bundle_top);
            int originWidth = 750;
            int originHeight = 464;
            onBundleCreated(flBundleTop, flBundleTop, originWidth, originHeight, 0);
        }
    }

    /**
     * Sets the height from the view's width and the original width and height through
     * CommonUtils.scaleByRatio. Called from initViews, the view has not been laid out yet, so
     * getWidth() is 0 and screen width minus padding is used: a 1080 px screen with 120 px of
     * padding gives 960. Without layout params nothing changes.
     */
    private void updateTopFLLayoutParams(FrameLayout flBundleTop, int originWidth, int originHeight, int padding) {
        if (flBundleTop == null) {
            return;
        }
        ViewGroup.LayoutParams bundleLp = flBundleTop.getLayoutParams();
        if (bundleLp != null) {
            //获取当前view的宽度，计算得到
            int ratioWidth = flBundleTop.getWidth();

            //如果没有的话，用屏幕的宽度代替
            if (ratioWidth <= 0) {
                ratioWidth = getResources().getDisplayMetrics().widthPixels - padding;
            }
            bundleLp.height = CommonUtils.scaleByRatio(ratioWidth, originWidth, originHeight);
            flBundleTop.setLayoutParams(bundleLp);
        }
    }

    /**
     * Stops when either view is missing, so no child is added. Otherwise sizes the slot, creates a
     * new MarketInfoFragment whose four callbacks set the matching flag and call
     * onMarketingLoadStateChanged with the container, and adds it into the slot with the banner
     * bundle name as its argument.
     */
    private void onBundleCreated(FrameLayout flBundle, View container, int originWidth, int originHeight, int padding) {
        if (flBundle == null || container == null) {
            return;
        }
        updateTopFLLayoutParams(flBundle, originWidth, originHeight, padding);
        marketInfoFragment = new MarketInfoFragment();
        marketInfoFragment.setListener(new MarketInfoFragment.Callback() {
            @Override
            public void passportBannerLoadSuccess() {
                isBannerLoadSuccess = true;
                onMarketingLoadStateChanged(container);
            }

            @Override
            public void passportBannerLoadError() {
                isBannerLoadSuccess = false;
                onMarketingLoadStateChanged(container);
            }

            @Override
            public void onBundleLoadSuccess() {
                isBundleLoadSuccess = true;
                onMarketingLoadStateChanged(container);

            }

            @Override
            public void onBundleLoadError() {
                isBundleLoadSuccess = false;
                onMarketingLoadStateChanged(container);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("bundle_name", "mach_pro_sailor_passport_login_banner");
        marketInfoFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getChildFragmentManager().beginTransaction().add(flBundle.getId(), marketInfoFragment).commitAllowingStateLoss();

    }

    /**
     * Re-runs the same three layout updates as initViews with the new flags, then shows the
     * container only when both banner and bundle have loaded.
     */
    private void onMarketingLoadStateChanged(View container) {
        updateScrollViewPosition(isScrollViewBelowToolbar());
        updateVisualLayout();
        setToolbarButtonBackground(displayType == 2 && isMarketingLoaded());
        int newVisibility = isMarketingLoaded() ? View.VISIBLE : View.GONE;
        safeSetVisibility(container, newVisibility);
    }

    /**
     * 安全地设置视图的可见性（统一在主线程更新UI）
     */
    private void safeSetVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }

        // ① 如果不在主线程，则切到主线程递归调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Without an activity the change is dropped, not queued.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> safeSetVisibility(view, visibility));
            }
            return;
        }

        // ② 保证Fragment和Activity都存活（isAdded、isDetached防止在销毁后调用）
        if (isAdded() && !isDetached()
                && getActivity() != null
                && !getActivity().isFinishing()) {
            // A view whose fragment or activity is already gone is left unchanged.
            view.setVisibility(visibility);
        }
    }


    /**
     * Experiment A always aligns the scroll container to the top. Otherwise it sits below the
     * toolbar except when displayType is 2 and both loads succeeded: displayType 1 gives true,
     * displayType 2 before the bundle loads gives true, displayType 2 after both loads gives
     * false.
     */
    private boolean isScrollViewBelowToolbar() {
        if (visualType == 1) {
            return false;
        }
        return !(displayType == 2 && isMarketingLoaded());
    }

    /**
     * Applies three things in order: privacy row visibility by keyboard state, the activity scroll
     * container's bottom padding, and, in experiment A only, the logo block. The logo block and
     * weak_vision_iv are first hidden and then re-shown by the matching case, so outside
     * experiment A they stay hidden.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    private void updateVisualLayout() {
        //改变隐私协议的显示
        if (privacyLayoutActivity != null) {
            // While the keyboard is up the row hides at once; when it goes down, focus is cleared
            // and the row returns after 300 ms, and only if this fragment still has a view.
            if (showKeyBoard) {
                privacyLayoutActivity.setVisibility(View.GONE);
            } else {
                //协议延时后显示
                if (emailInput != null) {
                    emailInput.clearFocus();
                }
                privacyLayoutActivity.postDelayed(() -> {
                    if (getView() == null) {
                        return;
                    }
                    privacyLayoutActivity.setVisibility(View.VISIBLE);
                }, 300L);
            }

        }

        Activity activity = getActivity();
        //把底部内容向上撑起一点
        if (activity != null) {
            ScrollView scrollView = activity.findViewById(ResourceIds.email_login_container_activity);
            if (scrollView != null) {
                // Zero bottom padding for experiment A, 20 dp otherwise.
                int paddingBottom = (visualType == 1 ? 0 : CommonUtils.dpToPx(activity, 20.0F));
                scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), paddingBottom);
            }
        }

        //改变Keeta Logo 的显示
        if (keetaLogoLin != null) {
            keetaLogoLin.setVisibility(View.GONE);
            if (weak_vision_iv != null) {
                weak_vision_iv.setVisibility(View.GONE);
            }

            Context context = getActivity();
            if (context == null) {
                return;
            }
            //获取状态栏高度
            int statusBarHeight = CommonUtils.getStatusBarHeight(context);

            // Three cases: displayType 1 with marketing loaded shows the logo with no background,
            // pulled up by a 40 dp negative margin, with weak_vision_iv 46 dp below the status
            // bar; displayType 2 loaded pulls the main container up 22 dp and keeps the logo
            // hidden; any other state shows the logo on its gradient, 111 dp below the status bar
            // with 61 dp beneath.
            if (visualType == 1) {
                if (displayType==1 && isMarketingLoaded()){
                    keetaLogoLin.setVisibility(View.VISIBLE);
                    keetaLogoLin.setBackground(null);
                    if (weak_vision_iv != null) {
                        weak_vision_iv.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) weak_vision_iv.getLayoutParams();
                        layoutParams.topMargin = CommonUtils.dpToPx(context, 46f) + statusBarHeight;
                        weak_vision_iv.setLayoutParams(layoutParams);
                    }
                    if (llMainContainer!=null){
                        llMainContainer.setPaddingRelative(llMainContainer.getPaddingStart(), CommonUtils.dpToPx(context, 21f), llMainContainer.getPaddingEnd(), llMainContainer.getPaddingBottom());
                    }
                    if (keetaLogoIv != null) {
                        int topMargin = CommonUtils.dpToPx(context, -40f);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keetaLogoIv.getLayoutParams();
                        layoutParams.topMargin = topMargin;
                        layoutParams.bottomMargin = 0;
                        keetaLogoIv.setLayoutParams(layoutParams);
                    }
                } else if(displayType==2  && isMarketingLoaded()){
                    if (llMainContainer!=null){
                        int topMargin = CommonUtils.dpToPx(context, -22f);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMainContainer.getLayoutParams();
                        layoutParams.topMargin = topMargin;
                        llMainContainer.setLayoutParams(layoutParams);
                    }
                }else {
                    keetaLogoLin.setVisibility(View.VISIBLE);
                    keetaLogoLin.setBackground(context.getDrawable(DrawableResourceIds.passport_keeta_logo_gradient_bg));
                    if (keetaLogoIv != null) {
                        int topMargin = statusBarHeight + CommonUtils.dpToPx(context, 111f);
                        int bottomMargin = CommonUtils.dpToPx(context, 61f);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keetaLogoIv.getLayoutParams();
                        layoutParams.topMargin = topMargin;
                        layoutParams.bottomMargin = bottomMargin;
                        keetaLogoIv.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Passes the flag to the activity's PassportToolbar; every caller passes true only when
     * displayType is 2 and marketing has loaded. A missing activity or toolbar makes this a no-op.
     */
    private void setToolbarButtonBackground(boolean isKeeta) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        PassportToolbar toolbar = activity.findViewById(ResourceIds.activity_toolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.setButtonContainerBackground(isKeeta);
    }

    private void updateScrollViewPosition(boolean isBelowToolbar) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View container = activity.findViewById(ResourceIds.email_login_container_activity);
        if (container == null) {
            return;
        }
        // The container must be laid out in a RelativeLayout for this cast. Each branch removes
        // the opposite rule before adding its own, so the container never holds both BELOW and
        // ALIGN_PARENT_TOP.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

        if (isBelowToolbar) {
            // 滚动视图在标题下方
            relativeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            relativeLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.activity_toolbar);
        } else {
            // 滚动视图在顶部
            relativeLayoutParams.removeRule(RelativeLayout.BELOW);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        container.setLayoutParams(relativeLayoutParams);
    }

    /**
     * The listener is removed from the decor view it was registered on; the field is cleared even
     * without an activity, so a second call does nothing.
     */
    private void removeKeyboardListener() {
        if (keyboardLayoutListener != null) {
            Activity activity = getActivity();
            if (activity != null) {
                View decorView = activity.getWindow().getDecorView();
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            }
            keyboardLayoutListener = null;
        }
    }

    /**
     * Experiment A only, and only when an activity is present at init time. The listener watches
     * the decor view's visible frame and calls updateVisualLayout only when keyboard visibility
     * flips, so repeated layouts in the same state trigger no update.
     */
    private void initKeyboardListener() {
        if (visualType == 1) {
            final Fragment fragment = this;
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //页面进入了后台或者分离当前 Activity，都不接受通知
                    if (activity.isFinishing() || activity.isDestroyed() || fragment.isDetached() || !fragment.isAdded()) {
                        // Notifications after the activity finishes or the fragment leaves it are
                        // ignored.
                        return;
                    }
                    View decorView = activity.getWindow().getDecorView();
                    // 创建一个Rect对象，用于存储当前窗口的可见区域的边界
                    Rect visibleWindowFrame = new Rect();
                    decorView.getWindowVisibleDisplayFrame(visibleWindowFrame);

                    // 计算键盘的高度
                    int rootViewHeight = decorView.getRootView().getHeight();
                    // Keyboard height is the part of the root view below the visible frame: a 2400
                    // px root with a visible bottom of 1500 px gives 900 px, above the 360 px
                    // threshold, so the keyboard counts as shown.
                    int keyboardHeight = rootViewHeight - visibleWindowFrame.bottom;

                    // 判断键盘的显示或隐藏
                    boolean isKeyboardVisible = keyboardHeight > rootViewHeight * 0.15; // 15% is a threshold
                    // showKeyBoard is stored even when the fragment has no view, in which case the
                    // layout update for that flip is skipped.
                    if (isKeyboardVisible != showKeyBoard) {
                        showKeyBoard = isKeyboardVisible;
                        View root = fragment.getView();
                        if (root == null) {
                            return;
                        }
                        updateVisualLayout();
                    }
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    /**
     * Returns whichever of the two containers appears last among the row's children, or null when
     * the row is null or holds neither. For children Google, Facebook, view-more the result is the
     * Facebook container.
     */
    private FrameLayout findLastThirdPartyContainer(LinearLayout thirdPartyLayout, FrameLayout googleContainer, FrameLayout facebookContainer) {
        FrameLayout lastThirdPartyContainer = null;
        // 动态检查当前布局中第三方登录按钮的顺序，找到真正的最后一个按钮
        if (thirdPartyLayout == null) {
            return null;
        }

        // 遍历布局中的所有子视图，找到Google和Facebook按钮
        int childCount = thirdPartyLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = thirdPartyLayout.getChildAt(i);
            // 查找Google或Facebook按钮容器
            if (child == googleContainer || child == facebookContainer) {
                // 不断更新为当前找到的按钮，最后一次赋值的就是真正的最后一个
                lastThirdPartyContainer = (FrameLayout) child;
            }
        }

       return lastThirdPartyContainer;
    }

    /**
     * 设置第三方登录按钮顺序和view more逻辑
     */
    private void setupThirdPartyOrderAndViewMore(View root, PassportImageTextView facebookBtn, PassportImageTextView googleBtn, boolean showFacebook, boolean showGoogle) {
        // 获取第三方登录按钮的容器
        FrameLayout facebookContainer = (FrameLayout) facebookBtn.getParent();
        // Both buttons must sit directly in FrameLayouts, since their parents are cast; the row is
        // taken from the Google container's parent only when that is a LinearLayout.
        FrameLayout googleContainer = (FrameLayout) googleBtn.getParent();

        // 获取第三方登录按钮的父容器（LinearLayout）
        LinearLayout thirdPartyLayout = null;
        if (googleContainer != null && googleContainer.getParent() instanceof LinearLayout) {
            thirdPartyLayout = (LinearLayout) googleContainer.getParent();
        }

        LoginSwitchHelper.isLoginTypeSwitchDisabled();

        //从配置接口读取第三方登录顺序，并调整按钮顺序及view more逻辑
        if (!HornUtil.loginTypeSwitchDisabled && showFacebook && showGoogle && googleContainer != null && facebookContainer != null && thirdPartyLayout != null) {
            // Reordering needs both providers shown, the switch not disabled and all three
            // containers present. The view-more text and both containers are removed and re-added
            // in config order, so a provider missing from the array stays out of the row; other
            // names are skipped and any throw is swallowed. An empty array leaves the row
            // unchanged.
            try {
                MachArray order = PassportConfigUtils.getThirdLoginArray(getContext());
                if (order.size() > 0) {
                    // 先从布局中彻底移除所有相关视图，确保无残影
                    if (viewMoreTv != null) {
                        thirdPartyLayout.removeView(viewMoreTv);
                    }
                    thirdPartyLayout.removeView(googleContainer);
                    thirdPartyLayout.removeView(facebookContainer);

                    // 按配置顺序重新添加Google和Facebook按钮
                    for (int i = 0; i < order.size(); i++) {
                        String providerName = (String) order.get(i);
                        if ("Google".equals(providerName)) {
                            thirdPartyLayout.addView(googleContainer);
                        } else if ("Facebook".equals(providerName)) {
                            thirdPartyLayout.addView(facebookContainer);
                        }
                    }

                    // view more 始终放最后
                    if (viewMoreTv != null) {
                        thirdPartyLayout.addView(viewMoreTv);
                    }
                }
            } catch (Throwable e) {
            }
        }

        // 现有的view more逻辑
        if (visualType != 1) {
            // 如果不是实验A，隐藏view more按钮，并上报显示按钮的监控点
            if (viewMoreTv != null) {
                // Outside experiment A nothing is folded and each shown provider is reported
                // straight away.
                viewMoreTv.setVisibility(View.GONE);
            }
            if (showFacebook) {
                reportButtonView(Constants.LoginType.FACEBOOK);
            }
            if (showGoogle) {
                reportButtonView(Constants.LoginType.GOOGLE);
            }
        } else {
            // 是实验A
            if (showFacebook && showGoogle) {
                // 两个按钮都显示时
                if (VIEW_MORE_STATE_SHOW.equals(PassportUIConfig.getViewMoreState())) { // 默认显示资源
                    // The folded button is the last one after reordering, so the config order
                    // decides which provider sits behind view more.
                    lastThirdPartyContainer = findLastThirdPartyContainer(thirdPartyLayout, googleContainer, facebookContainer);

                    if (viewMoreTv != null) {
                        viewMoreTv.setVisibility(View.VISIBLE);
                        viewMoreTv.setText(LocaleStrings.getLocalizedString("passport_signup_view_more"));
                        viewMoreTv.setOnClickListener(this);
                    }
                    // 隐藏其中一个按钮
                    if (lastThirdPartyContainer != null) {
                        lastThirdPartyContainer.setVisibility(View.GONE);
                        // Only the still-visible provider is reported now; the hidden one is
                        // reported when view more is tapped.
                        hiddenThirdPartyLoginType = (lastThirdPartyContainer == googleContainer) ? Constants.LoginType.GOOGLE : Constants.LoginType.FACEBOOK;
                    }

                    // 上报监控点：展示哪个就上报哪个
                    // 上报可见的登录方式展示
                    if (hiddenThirdPartyLoginType != Constants.LoginType.FACEBOOK) {
                        reportButtonView(Constants.LoginType.FACEBOOK);
                    }
                    if (hiddenThirdPartyLoginType != Constants.LoginType.GOOGLE) {
                        reportButtonView(Constants.LoginType.GOOGLE);
                    }
                } else { // 不等于默认显示资源
                    // With any stored state other than show, both buttons stay and both are
                    // reported.
                    if (viewMoreTv != null) {
                        viewMoreTv.setVisibility(View.GONE);
                    }
                    // 都显示时，上报两个按钮的监控点
                    if (showFacebook) {
                        reportButtonView(Constants.LoginType.FACEBOOK);
                    }
                    if (showGoogle) {
                        reportButtonView(Constants.LoginType.GOOGLE);
                    }
                }
            } else {
                // 只有一个按钮显示时，隐藏view more按钮
                if (viewMoreTv != null) {
                    viewMoreTv.setVisibility(View.GONE);
                }
                // 单个按钮显示时，上报显示按钮的监控点
                if (showFacebook) {
                    reportButtonView(Constants.LoginType.FACEBOOK);
                }
                if (showGoogle) {
                    reportButtonView(Constants.LoginType.GOOGLE);
                }
            }
        }
    }

    /**
     * Reports each given type to both analytics calls, and nothing at all when this is not the
     * entry page.
     */
    private void reportButtonView(Constants.LoginType... types) {
        if (!shouldReportButtonView) {
            return;
        }
        FragmentActivity activity = getActivity();
        for (Constants.LoginType type : types) {
            LoginAnalytics.getInstance().reportLoginTypeView(activity, type);
            PassportAnalytics.reportModuleShow(type.getValue());
        }
    }

    /**
     * 调整按钮文字，使其在可点击区域内水平居中
     *
     * @param root 根视图
     * @param facebookBtn Facebook按钮
     * @param googleBtn Google按钮
     */
    private void alignButtonTexts(View root, PassportImageTextView facebookBtn, PassportImageTextView googleBtn) {
        // 获取登录按钮
        PassportImageTextView loginBtn = root.findViewById(ResourceIds.pre_switch_btn);

        // 创建一个列表来存储需要处理的按钮
        final List<PassportImageTextView> buttons = new ArrayList<>();
        // Takes the switch button plus whichever third-party buttons are visible; fewer than two
        // leaves nothing to align.
        if (loginBtn.getVisibility() == View.VISIBLE) {
            buttons.add(loginBtn);
        }
        if (facebookBtn.getVisibility() == View.VISIBLE) {
            buttons.add(facebookBtn);
        }
        if (googleBtn.getVisibility() == View.VISIBLE) {
            buttons.add(googleBtn);
        }

        // 如果只有一个按钮或没有按钮，则不需要调整
        if (buttons.size() <= 1) {
            return;
        }

        // 计算所有按钮中最大的文本宽度
        float maxTextWidth = 0;
        for (PassportImageTextView btn : buttons) {
            float textWidth = btn.getPaint().measureText(btn.getText().toString());
            if (textWidth > maxTextWidth) {
                maxTextWidth = textWidth;
            }
        }
        // The widest label is measured with each button's own paint.
        final float finalMaxTextWidth = maxTextWidth;

        // Posted so it runs after pending layout work, when the first button's width is expected
        // to be set. Padding is half the space beside the widest label in the first button: a 900
        // px button with a 500 px label gives 200 px. Only buttons with shorter labels get that
        // left padding and CENTER_VERTICAL gravity; the widest keeps its own.
        loginBtn.post(() -> {
            // 计算padding，使文字在按钮中水平居中（使用第一个按钮的宽度）
            int horizontalPadding = (int) ((buttons.get(0).getWidth() - finalMaxTextWidth) / 2.0F);

            // 遍历所有按钮设置padding
            for (PassportImageTextView btn : buttons) {
                float currentTextWidth = btn.getPaint().measureText(btn.getText().toString());

                // 只对文字较短的按钮进行padding调整
                if (currentTextWidth < finalMaxTextWidth) {
                    // 设置居中对齐和左侧padding
                    btn.setGravity(android.view.Gravity.CENTER_VERTICAL);
                    btn.setPadding(horizontalPadding, btn.getPaddingTop(),
                                  btn.getPaddingRight(), btn.getPaddingBottom());
                }
            }
        });
    }

}

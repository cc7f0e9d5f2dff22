/*
 * Hosts the login flow in a single activity whose pages are navigation destinations inside one
 * fragment container. initVariables reads the stored login type, tag and country code. initViews
 * then either opens a page named by the intent extra first_fragment_name with the intent's extras,
 * recording it as startType, or builds LoginParams from the stored values and opens the pre-check
 * page. A navigation listener, registered once in onResume, restyles the shared toolbar and the
 * top background for each destination. onBackPressed, finish and the toolbar's back listener use
 * startType to decide whether back pops a page or closes the activity. onCreate and onDestroy
 * handle analytics, autofill, slide animations and the password helper.
 */
package com.meituan.passport;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.j0;
import androidx.compose.material3.internal.b1;

import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.passport.api.PassportUserTypeEnum;
import com.meituan.passport.oversea.PassportUIConfig;
import com.meituan.passport.oversea.library.R;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.login.LoginParams;
import com.meituan.passport.oversea.login.LoginPasswordHelper;
import com.meituan.passport.oversea.monitor.MonitorFactory;
import com.meituan.passport.oversea.monitor.module.PassportFindControllerMonitor;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.FragmentLifecycleUtil;
import com.meituan.passport.oversea.utils.KeyboardUtils;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginRouter;
import com.meituan.passport.oversea.view.HelpClickListener;
import com.meituan.passport.oversea.view.NavigateClickListener;
import com.meituan.passport.oversea.view.PassportToolbar;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.dianping.nvnetwork.util.MiscUtils;
import com.sankuai.common.utils.SystemBarUtils;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.navigation.NavController;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.navigation.common.NavDestination;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 登录界面，用Navigation管理各登录页面
 */
public class UserLoginActivity extends PassportBaseActivity {

    /**
     * Only these page types can be opened directly from the intent; a first_fragment_name that
     * matches none of their labels is ignored, and the normal entry page is used instead.
     */
    public static final HashSet<LoginNavigateType> FIRST_FRAGMENT_TYPES = new HashSet<>(
            Arrays.asList(
                    LoginNavigateType.OauthRegister,
                    LoginNavigateType.BindMobilePhone,
                    LoginNavigateType.EmailRegisterVerify,
                    LoginNavigateType.EmailLoginVerify
            )
    );

    /**
     * Read from PassportStorage in initVariables; the tag lookup takes the type as its argument,
     * so the type is read first.
     */
    public int abTestType;
    public String abTestTag;
    public String abTestId;

    public PassportToolbar toolbar;
    public View fragmentContainer;
    public PassportUserTypeEnum userType;
    public FrameLayout backgroundFrame;

    /**
     * intent 指定的首个页面类型，未指定时为 null
     */
    public LoginNavigateType startType = null;

    @Override
    public final void initVariables(Bundle savedInstanceState) {
        abTestType = PassportStorage.getLoginType();
        abTestTag = PassportStorage.getLoginNumber(abTestType);
        abTestId = PassportStorage.getCountryCode();
    }

    /**
     * Makes onResume add the navigation listener only once; initViews sets it back to false.
     */
    public boolean hasResumed = false;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        hasResumed = false;

        // When MachUtils.isActivityAlive reports false, no layout is set and the view fields stay
        // null.
        if (!MachUtils.isActivityAlive(this)) {
            return;
        }

        final int layoutId = R.layout.passport_login_activity_main;
        setContentView(layoutId);
        SystemBarUtils.setStatusBar(this);
        SystemBarUtils.setStatusTextColor(true, this);

        toolbar = findViewById(R.id.activity_toolbar);
        backgroundFrame = findViewById(R.id.background_frame_layout);

        // 修正顶部导航栏位置
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height places the toolbar just below the status
        // bar.
        lp.setMargins(0, CommonUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(lp);

        fragmentContainer = findViewById(R.id.fragment_container);

        PassportSdkManager.getInstance();
        userType = PassportUserTypeEnum.TYPE_C;

        // Navigation is issued only on a fresh start; on recreation with saved state this method
        // navigates nowhere and only logs.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            boolean isOldEntry = false;
            /* intent 指定了首个页面且带参数时，直接跳转到对应页面 */
            if (intent != null) {
                String destFragmentName = intent.getStringExtra("first_fragment_name");
                Bundle bundle = intent.getExtras();

                LoginNavigateType destType = null;
                if (!TextUtils.isEmpty(destFragmentName)) {
                    for (LoginNavigateType type : FIRST_FRAGMENT_TYPES) {
                        if (TextUtils.equals(destFragmentName, type.getLabel())) {
                            destType = type;
                            break;
                        }
                    }
                }
                if (bundle != null && destType != null) {
                    // The whole extras bundle, including first_fragment_name itself, becomes the
                    // destination's arguments, and that page becomes startType, which changes the
                    // back and finish behaviour.
                    Navigation.findNavController(fragmentContainer).navigate(destType.getIdRes(), bundle);
                    startType = destType;
                    isOldEntry = true;
                }
            }

            /* 否则进入前置页 */
            if (!isOldEntry) {
                LoginParams loginParams = new LoginParams();
                loginParams.setLoginType(abTestType);

                // Prefill depends on the stored type: 4 puts the tag in as an email, 5 puts it in
                // as a phone number along with the country code, and any other type carries only
                // the login type. Empty values are not set.
                if (abTestType == 4) {
                    if (!TextUtils.isEmpty(abTestTag)) {
                        loginParams.setEmail(abTestTag);
                    }
                } else if (abTestType == 5) {
                    if (!TextUtils.isEmpty(abTestTag)) {
                        loginParams.setPhoneNumber(abTestTag);
                    }
                    if (!TextUtils.isEmpty(abTestId)) {
                        loginParams.setCountryCode(abTestId);
                    }
                }

                Bundle parameters = loginParams.toBundle();

                // userType was set to TYPE_C a few lines above, so within initViews the PreCheck
                // branch is the one that runs.
                if (userType != PassportUserTypeEnum.TYPE_B) {
                    NavDestination destination = Navigation.findNavController(fragmentContainer)
                            .getCurrentDestination();
                    // When the current destination is already PreCheck, the arguments also carry
                    // arg_replace_start_destination set to true.
                    if (destination != null && destination.getId() == LoginNavigateType.PreCheck
                            .getIdRes()) {
                        parameters.putBoolean("arg_replace_start_destination", true);
                    }

                    Navigation.findNavController(fragmentContainer).navigate(LoginNavigateType.PreCheck
                            .getIdRes(), parameters);
                } else {
                    Navigation.findNavController(fragmentContainer)
                            .navigate(LoginNavigateType.BusinessPreCheck.getIdRes(), parameters);
                }
            }

            MiscUtils.logPassport("UserLoginActivity.initViews new", "typeEnum = " + userType, "");
        } else {
            MiscUtils.logPassport("UserLoginActivity.initViews restore", "typeEnum = " + userType, "");
        }

    }

    // 对控件添加事件

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs on every return to the screen; without this guard the same listener would
        // be added again each time.
        if (hasResumed) {
            return;
        }
        hasResumed = true;
        if (fragmentContainer != null) {
            Navigation.findNavController(fragmentContainer).addOnNavigatedListener(navigationListener);
        } else {
            // fragmentContainer 尚未取到时，post 之后再查找并添加监听
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    // Posted to the main thread's queue, so the views are looked up again after
                    // the messages already queued have run. If the container is still missing, the
                    // listener is never added and the monitor is told whether the toolbar and the
                    // root view were found.
                    toolbar = (PassportToolbar) findViewById(R.id.activity_toolbar);
                    fragmentContainer = findViewById(R.id.fragment_container);
                    if (fragmentContainer != null) {
                        Navigation.findNavController(fragmentContainer).addOnNavigatedListener(navigationListener);
                    } else {
                        // 仍然找不到视图时，记录日志并上报监控
                        boolean noToolbar = toolbar == null;
                        boolean noRootView = findViewById(R.id.activity_root) == null;
                        MiscUtils
                                .logPassport("UserLoginActivity.onResume", j0
                                                .b("toolbar is null?", noToolbar), "root is null?" + noRootView);
                        PassportFindControllerMonitor monitor = (PassportFindControllerMonitor)
                                MonitorFactory.forScene("passport_find_controller");
                        monitor.reportControllerCrash(noToolbar, noRootView);
                    }
                }
            });
        }
    }

    // nav监听器，根据当前页面设置toolbar

    public final NavController.OnNavigatedListener navigationListener = new NavController.OnNavigatedListener() {

        // 页面变化的回调

        @Override
        public final void onNavigated(
                @NonNull final NavController navController,
                @NonNull final NavDestination destination) {
            // The destination label is mapped back to a page type; every destination needs a
            // label, because toString is called on it.
            final LoginNavigateType type = LoginNavigateType.fromLabel(destination.getLabel().toString());

            // Made visible again on every navigation, so a page that hid the back image does not
            // leave it hidden for the next page.
            toolbar.setImageVisible(View.VISIBLE);

            if (backgroundFrame != null) {
                PassportSdkManager.getInstance();
                // The top background shows on every page except the two pre-check pages. Its
                // height is the status bar height plus 250dp; for example, with a 72px status bar
                // at density 3 that is 72 + 750 = 822px.
                boolean showLoginBackground = type != LoginNavigateType.PreCheck
                        && type != LoginNavigateType.BusinessPreCheck;
                if (showLoginBackground) {
                    ViewGroup.LayoutParams layoutParams = backgroundFrame
                            .getLayoutParams();
                    layoutParams.height =
                            CommonUtils.getStatusBarHeight(UserLoginActivity.this)
                                    + CommonUtils.dpToPx(UserLoginActivity.this,
                                    250.0F);
                    backgroundFrame.setLayoutParams(layoutParams);
                }
                backgroundFrame.setVisibility(
                        showLoginBackground ? View.VISIBLE : View.GONE);
            }

            MiscUtils
                    .logPassport("UserLoginActivity.onNavigated", "typeEnum = " + userType,
                            "pageType = " + type);

            // 按 LoginNavigateType 的 ordinal 分支
            switch (type.ordinal()) {
                case 0:
                case 1:

                    // The back icon style comes from PassportUIConfig: BACK and CLOSE pick their
                    // icon, and any other value hides it. In every case clicks go to
                    // backClickListener and the help button gets its listener.
                    if (PassportUIConfig.getBackButtonType()
                            == PassportUIConfig.BackButtonTypeEnum.BACK) {
                        toolbar.setBackImage(PassportToolbar.BackImageType.BACK);
                    } else if (PassportUIConfig.getBackButtonType()
                            == PassportUIConfig.BackButtonTypeEnum.CLOSE) {
                        toolbar.setBackImage(PassportToolbar.BackImageType.CLOSE);
                    } else {
                        toolbar.setImageVisible(View.GONE);
                    }

                    // 共用同一个顶部导航栏
                    toolbar.setOnClickListener(backClickListener);
                    // 绑定登录专用helpView点击监听
                    updateToolbarState(UserLoginActivity.this, true);
                    break;

                case 3:
                case 4:
                case 6:
                    int idRes = type.getIdRes();

                    // When this page is the one the intent opened, it acts as an entry page: the
                    // back click runs backClickListener and the help button is hidden.
                    if (startType != null && idRes == startType.getIdRes()) {
                        toolbar.setBackImage(
                                PassportToolbar.BackImageType.BACK);
                        // 共用同一个顶部导航栏
                        toolbar.setOnClickListener(backClickListener);
                        updateToolbarState(UserLoginActivity.this, false);
                        break;
                    }
                    // 不是起始页时按普通子页面处理
                case 2:
                case 7:
                case 8:
                    // Ordinary sub-pages get a back icon whose click goes to a
                    // NavigateClickListener for this page type and container, and the help button
                    // is hidden.
                    toolbar.setBackImage(PassportToolbar.BackImageType.BACK);
                    // 共用同一个顶部导航栏
                    toolbar.setOnClickListener(
                            new NavigateClickListener(UserLoginActivity.this, type, fragmentContainer));
                    updateToolbarState(UserLoginActivity.this, false);
                    break;

                // Other ordinals keep the toolbar listeners left by the previous page; only the
                // back image visibility was reset above.
                default:
                    break;
            }
        }
    };

    /**
     * @param activity    登录Activity
     * @param showHelpBtn 为true时设置帮助按钮点击监听，否则隐藏帮助按钮
     */

    public static void updateToolbarState(@NonNull UserLoginActivity activity, boolean showHelpBtn) {
        // Does nothing when the toolbar was never found, for example after initViews returned
        // early.
        if (activity.toolbar != null) {
            if (showHelpBtn) {
                activity.toolbar.setHelpOnClickListener(new HelpClickListener(activity));
            } else {
                activity.toolbar.hideHelpButton();
            }
        }
    }

    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Reports the click to AopHelper, runs the same back logic as the system back key,
            // then logs a secondary button click.
            AopHelper.onViewClick(view);
            onBackPressed();
            LoginAnalytics.getInstance().reportSecondaryButtonClick(UserLoginActivity.this);
        }
    };

    /**
     * 点击输入框以外区域时收起键盘
     */

    @Override
    public final boolean dispatchTouchEvent(@NonNull final MotionEvent event) {
        // The keyboard is hidden only on finger-up outside the focused text field while the
        // keyboard is showing. The event is passed to super in every case, so the touch still
        // reaches its view.
        if (event.getAction() == MotionEvent.ACTION_UP
                && KeyboardUtils.isTouchOutsideEditText(getCurrentFocus(), event)
                && KeyboardUtils.isKeyboardVisible(this)) {
            KeyboardUtils.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1000 and 1001 are forwarded to LoginPasswordHelper; other results are
        // left to super alone.
        if (requestCode == 1001 || requestCode == 1000) {
            LoginPasswordHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // The checks run in order. On the intent-opened start page, back finishes the activity and
        // clears LoginRouter's last activity. On BindMobilePhone, a true result from
        // toolbar.clickCloseButton ends the handling. On any page other than the two pre-checks,
        // one page is popped. On a pre-check page, or with no container or destination, the
        // default back handling runs.
        if (fragmentContainer != null
                && Navigation.findNavController(fragmentContainer).getCurrentDestination() != null) {
            int currentDesId = Navigation.findNavController(fragmentContainer)
                    .getCurrentDestination().getId();
            if (startType != null && currentDesId == startType.getIdRes()) {
                finish();
                LoginRouter.clearLastActivity();
            } else if (currentDesId == LoginNavigateType.BindMobilePhone
                    .getIdRes() && toolbar.clickCloseButton()) {
                // toolbar 拦截了返回，不做处理
            } else if (currentDesId != LoginNavigateType.PreCheck.getIdRes()
                    && currentDesId != LoginNavigateType.BusinessPreCheck.getIdRes()) {
                Navigation.findNavController(fragmentContainer).popBackStack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Only the normal entry closes with the slide-out-bottom animation; a session opened on an
        // intent-chosen page keeps the default transition.
        if (startType == null) {
            overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom);
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        // The page show is reported before super.onCreate runs.
        PassportAnalytics.reportGlobalPage("展示");
        super.onCreate(savedInstanceState);
        // Disable autoFill for login page
        if (Build.VERSION.SDK_INT >= 26 && LoginPasswordHelper.getInstance().isGoogleServiceAvailable(this.getApplicationContext())) {
            try {
                b1.c(getWindow().getDecorView());
                MiscUtils.logPassport("UserLoginActivity.disableAutoFill", "set IMPORTANT_FOR_AUTOFILL_NO for LoginPasswordHelper", "");
            } catch (Exception e) {
                MiscUtils.logPassport("UserLoginActivity.disableAutoFill", "set IMPORTANT_FOR_AUTOFILL_NO for LoginPasswordHelper error = ", e.getMessage());
            }
        }
        StatisticsUtils.disableAutoPageView(this);

        FragmentLifecycleUtil.registerLifecycleCallbacks(this.getSupportFragmentManager());

        // Pairs with finish: the screen slides in from the bottom here, and finish slides it out
        // unless startType is set.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared LoginPasswordHelper singleton is reset, then the page close and
        // reportLoginProcess(false) are reported.
        LoginPasswordHelper.getInstance().reset();
        PassportAnalytics.reportGlobalPage("关闭");
        PassportAnalytics.reportLoginProcess(false);
    }
}

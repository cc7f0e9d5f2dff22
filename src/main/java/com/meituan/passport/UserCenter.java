/*
 * Holds the login session for the process: a lazily created singleton caches the current User,
 * loaded from PassportStorage in the main process or from UserChangeNotifier in other processes.
 * The token, id, tkContext and region accessors return empty or -1 unless isLogin sees a non-empty
 * token. The login, update and logout paths set the cached user, post a UserChangeEvent, write
 * PassportStorage and then notify other processes, except loginSuccessWithoutNotify, which only
 * sets and saves. startLogin records the page mode and risk id, then opens mail or phone login by
 * URI, and after a sign-up the collection page is shown by local rules or a remote experiment.
 */
package com.meituan.passport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.meituan.passport.oversea.OAuthManager;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.LogUtils;
import com.google.gson.JsonObject;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.api.PassportSuccessCallback;
import com.meituan.passport.oversea.Constants;
import com.meituan.passport.oversea.PassportUIConfig;
import com.meituan.passport.oversea.countdown.CountDownCache;
import com.meituan.passport.oversea.login.LoginSwitchHelper;
import com.meituan.passport.oversea.monitor.module.LoginRouteMonitor;
import com.meituan.passport.oversea.network.api.UserApiClient;
import com.meituan.passport.oversea.plugin.LogoutPlugin;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LogoutReporter;
import com.meituan.passport.oversea.utils.LogoutUtils;
import com.meituan.passport.oversea.utils.PassportConfigUtils;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.PassportReporter;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.pojo.ExperimentResult;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;
import com.meituan.passport.process.CollectionPageLauncher;
import com.meituan.passport.process.UserChangeNotifier;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.HashSet;

public class UserCenter {

    /**
     * Application context when one is reachable, otherwise SecurityHelper's context; the singleton
     * keeps it for its whole life.
     */
    private final Context context;

    /**
     * Set once the main-process load has run; later getUser calls return the cached field without
     * reading storage again.
     */
    private volatile boolean hasInitUser = false;
    /**
     * One-time guard for non-main processes, where the user comes from UserChangeNotifier and
     * change observation is registered only on the first read.
     */
    private volatile boolean hasInitSubProcess = false;
    /**
     * Outside region HK, 1 forces the collection page on, 2 forces it off and any other value
     * defers to region config; startLogin sets it from startPageMode.
     */
    private int collectionPageMode = 0;
    private int loginType;

    private volatile boolean hasInitLoginType = false;

    private User user;

    /**
     * Risk id taken from startLogin's startParam; logout resets it to an empty string.
     */
    private String rickCostId;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile UserCenter sInstance;

    private UserCenter(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            this.context = SecurityHelper.getContext();
        } else {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Only the first caller's context is used; once the instance exists, later contexts are
     * ignored.
     */
    public static UserCenter getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (UserCenter.class) {
                if (sInstance == null) {
                    sInstance = new UserCenter(context);
                }
            }
        }
        return sInstance;
    }

    private void initUserInSubProcess() {
        if (!hasInitSubProcess) {
            user = UserChangeNotifier.getCurrentUser(context, true);
            UserChangeNotifier.observeUserChanges(context);
            hasInitSubProcess = true;
        }
    }

    private void initUser() {
        if (!hasInitUser) {
            LogUtils.log("UserCenter.initUser", "user init state: ", String.valueOf(hasInitUser));
            // A user set by a login or update before the first read is kept rather than replaced
            // by the stored one.
            if (user == null) {
                user = PassportStorage.getUser();
            }
            hasInitUser = true;
            LogUtils.log("UserCenter.initUser", "userInit, ", "user is :" + (user == null ? String.valueOf(false) : user.getUserIdStr()));
        }
    }

    /**
     * Re-read from PassportStorage on every call rather than cached.
     */
    private void initLoginType() {
        loginType = PassportStorage.getLoginType();
        LogUtils.log("UserCenter.initLoginType", "initLoginType is : ", String.valueOf(loginType));
    }

    /**
     * Order matters: the plugin and reporter read region and token while the user is still cached,
     * because both getters return empty once user is null.
     */
    private void setLogoutStatus(int logoutType, LogoutInfo logoutInfo) {
        LogoutPlugin.getInstance().onLogout(getRegisterRegion());
        LogoutReporter.reportLogout(getToken(), logoutType, logoutInfo);
        user = null;
        rickCostId = "";
        LoginUtils.postUserChanged(UserChangeEvent.Type.logout, null);
        LogUtils.log("UserCenter.setLogoutStatus", "logout", "logoutType = " + logoutType);
        PassportStorage.clearUserData();
        UserChangeNotifier.notifyUserChanged(context, UserChangeEvent.Type.logout);
    }

    /**
     * Fills caller info only when none is set yet, so a caller recorded earlier is kept.
     */
    private void setLogoutCaller() {
        if (TextUtils.isEmpty(LogoutUtils.getInstance().getCallerInfo())) {
            String callerInfo = LogoutUtils.getInstance().ensureCallerInfo(this.getClass().getName());
            LogoutUtils.getInstance().setCallerInfo(callerInfo);
        }
    }

    /**
     * Picks the source by process on first access; the result can be null when nothing is stored.
     */
    public User getUser() {
        if (ProcessUtils.isMainProcess(context)) {
            initUser();
        } else {
            initUserInSubProcess();
        }

        return user;
    }

    public int getCollectionPageMode() {
        return collectionPageMode;
    }

    public int getLoginType() {
        initLoginType();
        return loginType;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void saveCollectionPageMode(int mode) {
        collectionPageMode = mode;
    }

    /**
     * These accessors call getUser both directly and through isLogin, and return empty when the
     * token is empty even if a User object exists.
     */
    public String getToken() {
        User user = getUser();
        return user != null && isLogin() ? user.token : "";
    }

    public String getUserIdStr() {
        User user = getUser();
        return user != null && isLogin() ? user.getUserIdStr() : "";
    }

    /**
     * -1 stands for no logged-in user, matching the empty strings of the other accessors.
     */
    public long getUserId() {
        User user = getUser();
        return user != null && isLogin() ? user.id : -1L;
    }

    public String getTkContext() {
        User user = getUser();
        return user != null && isLogin() ? user.tkContext : "";
    }

    public String getRiskCostId() {
        return rickCostId == null ? "" : rickCostId;
    }

    public String getRegisterRegion() {
        User user = getUser();
        return user != null && isLogin() ? user.registerRegion : "";
    }

    /**
     * Login state rests only on a non-empty token; for example, a stored user whose token is ""
     * counts as logged out.
     */
    public boolean isLogin() {
        User user = getUser();
        return user != null && !TextUtils.isEmpty(user.token);
    }

    /**
     * The callback gets onSuccess in both branches, so a caller cannot tell from it whether a
     * session was actually cleared.
     */
    public void negativeLogout(LogoutInfo logoutInfo, PassportSuccessCallback callback) {
        if (isLogin()) {
            setLogoutStatus(20000, logoutInfo);
            setLogoutCaller();
            LogUtils.log("UserCenter.negativeLogout.onSuccess", "is login", "logout");
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * A no-op when already logged out; there is no callback and no LogoutInfo on this path.
     */
    public void positiveLogout() {
        if (isLogin()) {
            setLogoutStatus(10000, null);
        }
    }

    /**
     * Ignored while logged out, so it cannot start a session; forceUpdateUserInfo writes
     * regardless of login state.
     */
    public void updateUserInfo(@NonNull User newUser) {
        if (isLogin()) {
            user = newUser;
            LoginUtils.postUserChanged(UserChangeEvent.Type.update, newUser);
            PassportStorage.saveUserSession(newUser);
            UserChangeNotifier.notifyUserChanged(context, UserChangeEvent.Type.update);
        }
    }

    /**
     * 强制更新用户信息，登录未成功时也会强制更新用户信息
     *
     * @param newUser newUser
     */
    public void forceUpdateUserInfo(@NonNull User newUser) {
        if (newUser == null) {
            return;
        }
        user = newUser;
        LoginUtils.postUserChanged(UserChangeEvent.Type.update, newUser);
        PassportStorage.saveUserSession(newUser);
        UserChangeNotifier.notifyUserChanged(context, UserChangeEvent.Type.update);
    }

    /**
     * Stores the user with lastLoginType, which is also mapped to the analytics login type name
     * before the login process is reported.
     */
    public void loginSuccess(@NonNull User user, int lastLoginType) {
        if (user == null) {
            PushMiscUtils.reportPassportError("UserCenter.loginSuccess:user为空");
        }
        this.user = user;
        LoginUtils.postUserChanged(UserChangeEvent.Type.login, user);
        PassportStorage.saveLogin(user, lastLoginType);
        UserChangeNotifier.notifyUserChanged(context, UserChangeEvent.Type.login);

        PassportAnalytics.loginType = PassportAnalytics.getThirdPartyName(lastLoginType);
        PassportAnalytics.reportLoginProcess(true);
        if (PassportUIConfig.isUserIdSyncEnabled()) {
            com.airbnb.lottie.utils.b.p(user.idStr);
        }
    }

    /**
     * Unlike loginSuccess, posts no UserChangeEvent, sends no cross-process notification and skips
     * the user-id sync step.
     */
    public void loginSuccessWithoutNotify(@NonNull User user, int loginType) {
        if (user == null) {
            PushMiscUtils.reportPassportError("UserCenter.loginSuccess:user为空");
        }
        this.user = user;
        PassportStorage.saveLogin(user, loginType);
        PassportAnalytics.loginType = PassportAnalytics.getThirdPartyName(loginType);
        PassportAnalytics.reportLoginProcess(true);
    }

    /**
     * Runs the normal login first; for sign-ups it posts an extra singUp event and decides on the
     * collection page, locally when the experiment is disabled and otherwise through the
     * asynchronous experiment call.
     */
    public void loginSuccess(@NonNull User user, int lastLoginType, boolean needCheckCollectionPage) {
        loginSuccess(user, lastLoginType);
        if (needCheckCollectionPage) {
            LoginUtils.postUserChanged(UserChangeEvent.Type.singUp, user);
            PassportSdkManager.getInstance();
            if (HornUtil.collectionExperimentDisabled) {
                if (shouldShowCollectionInfo(lastLoginType)) {
                    CollectionPageLauncher.launch();
                }
            } else {
                processCollectionPageByExperiment(user.getUserIdStr(), lastLoginType);
            }
        }
    }

    public void loginCancel() {
        LoginUtils.postUserChanged(UserChangeEvent.Type.cancel, null);
    }

    /**
     * The local decision is computed first as the fallback; only a group keyed
     * account_info_collection_exp1 whose expKey is show or hide overrides it. Example: expKey
     * "show" launches the page even where shouldShowCollectionInfo would say no, while a missing
     * group, an unsuccessful response or another expKey falls back to the local result.
     */
    private void processCollectionPageByExperiment(String userId, final int lastLoginType) {
        HashMap params = androidx.concurrent.futures.a_2.a("user_id", userId, "scene_key", "account_info_collection");
        UserApiClient.getInstance().getExperiment(params).enqueue(new Callback<ExperimentResult>() {
            @Override
            public void onResponse(Call<ExperimentResult> call, Response<ExperimentResult> response) {
                boolean show = shouldShowCollectionInfo(lastLoginType);
                if (response != null && response.isSuccessful() && response.body() != null) {
                    ExperimentResult result = response.body();
                    if (result.data != null && !result.data.isEmpty()) {
                        for (ExperimentResult.Group group : result.data) {
                            if ("account_info_collection_exp1".equals(group.groupKey)) {
                                // 2.调用实验服务成功，按照实验分组结果展示。
                                if ("show".equals(group.expKey)) {
                                    handleCollectionPageResult("实验", true);
                                } else if ("hide".equals(group.expKey)) {
                                    handleCollectionPageResult("实验", false);
                                } else {
                                    // 异常
                                    handleCollectionPageResult("兜底", show);
                                }
                                // The first matching group decides; later groups are not examined.
                                return;
                            }
                        }
                    }
                }
                // 异常
                handleCollectionPageResult("兜底", show);
            }

            // A network failure takes the same local fallback as an unusable response.
            @Override
            public void onFailure(Call<ExperimentResult> call, Throwable t) {
                // 异常
                boolean show = shouldShowCollectionInfo(lastLoginType);
                handleCollectionPageResult("兜底", show);
            }
        });
    }

    /**
     * Launches only when show is true, but reports every outcome, tagged with the label of its
     * source.
     */
    private void handleCollectionPageResult(String from, boolean show) {
        if (show) {
            CollectionPageLauncher.launch();
        }
        PassportReporter.getInstance().reportCollectionPage(from, show ? "展示" : "不展示");
    }


    /**
     * HK is decided first, by login type alone (4 or 5 show). Then collectionPageMode 1 or 2
     * forces the result; otherwise a boolean for the region in the remote config wins, and only
     * without one do BR and SA default to showing. Example: region SA, mode 0 and config {"SA":
     * false} give false.
     */
    private boolean shouldShowCollectionInfo(int loginType) {
        String region = PassportSdkManager.getInstance().getRegion();
        if (TextUtils.equals(region, "HK")) {
            return loginType == 5 || loginType == 4;
        }
        if (collectionPageMode == 1) {
            return true;
        } else if (collectionPageMode == 2) {
            return false;
        } else {
            JsonObject configData = HornUtil.collectionInfoConfig;
            Boolean isEnterpriseType = null;
            if (configData != null && configData.get(region) != null) {
                try {
                    // A region value that getAsBoolean rejects throws, is ignored, and leaves the
                    // BR/SA default in force.
                    isEnterpriseType = configData.get(region).getAsBoolean();
                } catch (Exception e) {
                    // ignore
                }
            }
            if (isEnterpriseType != null) {
                return isEnterpriseType;
            } else {
                return TextUtils.equals(region, "BR") || TextUtils.equals(region, "SA");
            }
        }
    }

    /**
     * Opens mail login through a passport-scheme URI that startActivity limits to this app's
     * package.
     */
    public void loginWithMail(String source, String backPage) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("passport");
        builder.authority("www.mainsite.example");
        builder.appendEncodedPath("login");
        Uri uri = builder.build();
        startActivity(uri);
    }

    /**
     * source and backPage go in as the region and cityId params (startLogin passes the SDK region
     * and city id); they are reported to the route monitor and then handed to UriRequest to build
     * the URI.
     */
    public void loginWithPhone(String source, String backPage) {
        String machPattern = "passport://app.example/daltavo?mach_bundle_name=mach_pro_sailor_passport_login&back_button_type="
                + PassportUIConfig.getBackButtonType() + "&disable_coutry_code=0";
        HashMap<String, Object> machParams = new HashMap<>();
        machParams.put("region", source);
        machParams.put("cityId", backPage);
        LoginRouteMonitor.report(machPattern, machParams);
        Uri uri = new UriRequest(context, machPattern, machParams).getUri();
        startActivity(uri);
    }

    /**
     * Starts OAuth with request code 1 only when some activity resolves the intent; the two
     * countdown caches are cleared and the click is reported either way.
     */
    public static void loginWithFacebook(FragmentActivity activity) {
        Intent intent = OAuthManager.createOAuthIntent(activity, "global_mt_app_group_facebook");
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1);
        }
        CountDownCache.remove("passport_oversea_email_count_down_key");
        CountDownCache.remove("passport_oversea_pre_check_count_down_key");
        LoginAnalytics.reportLoginTypeClick(activity, Constants.LoginType.FACEBOOK);
        PassportAnalytics.reportStartLogin(Constants.LoginType.FACEBOOK.getValue(), "三方授权");
    }

    /**
     * Same flow as loginWithFacebook, with the Google provider key.
     */
    public static void loginWithGoogle(FragmentActivity activity) {
        Intent intent = OAuthManager.createOAuthIntent(activity, "global_mt_app_group_google");
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 1);
        }
        CountDownCache.remove("passport_oversea_email_count_down_key");
        CountDownCache.remove("passport_oversea_pre_check_count_down_key");
        LoginAnalytics.reportLoginTypeClick(activity, Constants.LoginType.GOOGLE);
        PassportAnalytics.reportStartLogin(Constants.LoginType.GOOGLE.getValue(), "三方授权");
    }

    /**
     * NEW_TASK is required because the stored context is not an activity; setPackage keeps the
     * view intent inside this app.
     */
    private void startActivity(Uri uri) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(SecurityHelper.getContext().getPackageName());
        intent.setData(uri);
        PassportSdkManager.getInstance();
        context.startActivity(intent);
    }

    /**
     * Defaults to an empty startParam and page mode 0, which leaves the collection page to the
     * region rules.
     */
    public void startLogin() {
        startLogin("", 0);
    }

    public void startLogin(String startParam) {
        startLogin(startParam, 0);
    }

    public void startLogin(int startPageMode) {
        startLogin("", startPageMode);
    }


    public void startLogin(String startParam, int startPageMode) {
        startLogin(startParam, startPageMode, PassportSdkManager.getInstance().getRegion(), PassportSdkManager.getInstance().getCityId());
    }

    /**
     * Returns at once while a passive-logout flow is active, without touching the mode or the risk
     * id. Otherwise the last login type wins (4 mail, 5 phone), then the configured types with
     * mail preferred, and mail is the last resort. Example: a last type of 0 with configured types
     * {phone} opens phone login.
     */
    private void startLogin(String startParam, int startPageMode, String source, String backPage) {
        if (PassiveLogoutManager.getInstance().isPassiveLogoutActive()) {
            // 取消登录
            LogUtils.log("UserCenter.startLogin", "unlock dialog is showing, skip", "");
            return;
        }
        HashSet<String> preloadSet = PassportConfigUtils.getLoginTypes(context);
        // Saved before routing so that a later sign-up check in shouldShowCollectionInfo sees this
        // mode.
        saveCollectionPageMode(startPageMode);
        saveRiskCostId(startParam);
        int lastLoginType = getLoginType();
        if (lastLoginType == 4) {
            loginWithMail(source, backPage);
            LogUtils.log("UserCenter.loginWithMail.lastLoginType", source, backPage);
        } else if (lastLoginType == 5) {
            // Only this last-type phone route calls LoginSwitchHelper.onPhoneLogin; the
            // config-based phone route below does not.
            LoginSwitchHelper.onPhoneLogin();
            loginWithPhone(source, backPage);
            LogUtils.log("UserCenter.loginWithPhone.lastLoginType", source, backPage);
        } else if (preloadSet.contains("mail")) {
            loginWithMail(source, backPage);
            LogUtils.log("UserCenter.loginWithMail", source, backPage);
        } else if (preloadSet.contains("phone")) {
            loginWithPhone(source, backPage);
            LogUtils.log("UserCenter.loginWithPhone", source, backPage);
        } else {
            loginWithMail(source, backPage);
            LogUtils.log("UserCenter.loginWithMail", source, "未知登录方式，降级");
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    private void saveRiskCostId(String riskCostId) {
        rickCostId = riskCostId;
    }
}

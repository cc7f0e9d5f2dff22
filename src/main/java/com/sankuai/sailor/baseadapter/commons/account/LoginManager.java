/*
 * One shared instance listens to LoginStateObservable and reacts to login, logout, update and
 * cancel events by refreshing the saved user id where one applies, sending EventCenter
 * notifications, posting the user to userLiveData and emitting on the matching subject. login()
 * subscribes LoginSuccessSubscriber and, unless a Horn flag disables it, LoginCancelSubscriber to
 * those subjects on the main thread before starting login, so the caller's callback hears the
 * outcome from the next login or cancel event. Static helpers read the current user through
 * CanvasHelper's UserCenter, and the logout methods wrap a LogoutInfo for
 * UserCenter.negativeLogout.
 */
package com.sankuai.sailor.baseadapter.commons.account;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.logreportswitcher.UserIdHelper;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.mtplayer.video.proxy.ProxyUtils;
import com.meituan.passport.UserCenter;
import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.api.LogoutListener;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * 登录管理类
 */
public final class LoginManager {
    /**
     * Latest user seen; postValue lets any thread write it, with observers notified later on the
     * main thread.
     */
    public final MutableLiveData<User> userLiveData;

    /**
     * PublishSubjects do not replay, so a subscriber only sees events emitted after it subscribes;
     * login() therefore subscribes before startLogin.
     */
    public final rx.subjects.PublishSubject<User> loginSubject;
    public final rx.subjects.PublishSubject<User> logoutSubject;
    public final rx.subjects.PublishSubject<User> updateSubject;
    public final rx.subjects.PublishSubject<User> cancelSubject;

    /**
     * Returns the instance SingletonHolder builds in its class initializer, which the JVM runs
     * once, on first access.
     */
    public static LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    public LoginManager() {
        userLiveData = new MutableLiveData();
        loginSubject = rx.subjects.PublishSubject.create();
        logoutSubject = rx.subjects.PublishSubject.create();
        updateSubject = rx.subjects.PublishSubject.create();
        cancelSubject = rx.subjects.PublishSubject.create();
        // Seeds the LiveData before any event arrives with whatever getUser returns, including
        // null.
        userLiveData.postValue(UserCenter.getInstance(SecurityHelper.getContext()).getUser());
        // 监听登录态变化
        LoginStateObservable.getInstance()
                .addObserver(
                        new Observer() {
                            @Override
                            public void update(Observable observable, Object data) {
                                Logan.w("update() usercenter sdk callback", 3, new String[] {"login"});
                                // 自定义监听器
                                LoginManager.LoginListener loginListener =
                                        ServiceRegistryHolder.getInstance().getService(LoginManager.LoginListener.class);
                                if (data instanceof UserChangeEvent) {
                                    UserChangeEvent event = (UserChangeEvent) data;
                                    // Branches compare enum ordinals; event types with no branch
                                    // below fall to the final log-only case.
                                    if (event.type.ordinal()
                                            == UserChangeEvent.Type.login.ordinal()) {
                                        boolean initialized = BaselineState.initialized;
                                        BaselineState.getEnvironment().getLoginToken();
                                        // Ensures BaselineState is set up before UserIdUpdater,
                                        // which reads its environment, runs.
                                        BaselineState.ensureInitialized();

                                        // With a null user the id and EventCenter steps are
                                        // skipped, but the subject and LiveData below still
                                        // receive null, which LoginSuccessSubscriber reports as
                                        // error -103.
                                        if (event.user != null) {
                                            String userId = UserIdHelper.userIdOf(event.user);
                                            // 更新保存的用户 id
                                            ThreadUtils.runOnUiThread(new UserIdUpdater(userId));
                                            EventCenter.notifyEvent("event_login", new MachMap());
                                            EventCenter.notifyEvent(
                                                    "com.meituan.notification.overseasAccount.userDidLogin",
                                                    new MachMap());
                                        }
                                        Logan.w("update() usercenter: login", 3, new String[] {"login"});

                                        // 登录成功回调
                                        LoginManager.this.loginSubject.onNext(event.user);
                                        LoginManager.this.userLiveData.postValue(event.user);
                                        // 触发自定义登录成功后的回调
                                        if (loginListener != null) {
                                            // Skipped when no LoginListener is registered.
                                            loginListener.onLogin();
                                        }
                                    } else if (event.type.ordinal()
                                            == UserChangeEvent.Type.logout.ordinal()) {
                                        boolean initialized = BaselineState.initialized;
                                        BaselineState.getEnvironment().getLoginToken();
                                        BaselineState.ensureInitialized();

                                        // An empty string replaces the saved id, unlike getUserId,
                                        // which reports no user as "-1".
                                        ThreadUtils.runOnUiThread(new UserIdUpdater(""));// 重置保存的用户 id
                                        EventCenter.notifyEvent("event_logout", new MachMap());
                                        EventCenter.notifyEvent(
                                                "com.meituan.notification.overseasAccount.userDidLogout",
                                                new MachMap());
                                        Logan.w("update() usercenter: logout", 3, new String[] {"login"});
                                        User user = event.user;
                                        LoginManager.this.logoutSubject.onNext(user);
                                        TunnelLogger.logRawTagged("LoginManager", "logout " + event.user);
                                        // Posts whatever user the logout event carries, so
                                        // userLiveData is not forced to null here.
                                        LoginManager.this.userLiveData.postValue(event.user);
                                    } else if (event.type.ordinal()
                                            == UserChangeEvent.Type.update.ordinal()) {
                                        // 更新用户信息
                                        if (event.user != null) {
                                            // The saved id is refreshed only when the event has a
                                            // user; EventCenter, LiveData and the subject still
                                            // fire otherwise.
                                            String userId = UserIdHelper.userIdOf(event.user);
                                            ThreadUtils.runOnUiThread(new UserIdUpdater(userId));
                                        }
                                        EventCenter.notifyEvent(
                                                "com.meituan.notification.overseasAccount.userDidupdate",
                                                new MachMap());
                                        Logan.w("update() usercenter: update", 3, new String[] {"login"});
                                        // 触发用户信息更新回调
                                        LoginManager.this.userLiveData.postValue(event.user);
                                        User user = event.user;
                                        // Here LiveData is posted before the subject emits, the
                                        // reverse of the login branch.
                                        LoginManager.this.updateSubject.onNext(user);
                                    } else if (event.type.ordinal()
                                            == UserChangeEvent.Type.cancel.ordinal()) {
                                        // 触发取消登录后的回调
                                        Logan.w("update() usercenter: cancel", 3, new String[] {"login"});
                                        EventCenter.notifyEvent(
                                                "com.meituan.notification.overseasAccount.userDidCancel",
                                                new MachMap());
                                        // Drives LoginCancelSubscriber, which fails the pending
                                        // login() with -100.
                                        LoginManager.this.cancelSubject.onNext(event.user);
                                        LoginManager.this.userLiveData.postValue(event.user);
                                    } else {
                                        // Any other event type is only logged, with its ordinal
                                        // and name; no subject or LiveData changes.
                                        Logan.w(
                                                "update() usercenter: "
                                                        + event.type.ordinal()
                                                        + ", name"
                                                        + event.type.name(),
                                                3,
                                                new String[] {"login"});
                                    }
                                }
                            }
                        });
    }

    /**
     * Example: a user whose id is 12345 gives "12345"; no UserCenter or no user gives "-1".
     */
    public static String getUserId() {
        UserCenter userCenter = CanvasHelper.getUserCenter();
        if (userCenter != null && userCenter.getUser() != null) {
            return String.valueOf(UserIdHelper.userIdOf(userCenter.getUser()));
        }
        return "-1";
    }

    public static boolean isLoggedIn() {
        // Logged in means getUserId is not "-1", so a user whose id itself renders as -1 would
        // also count as logged out.
        return !"-1".equals(getUserId());
    }

    /**
     * Empty string when there is no UserCenter or user; otherwise the user's token field as
     * stored.
     */
    public static String getToken() {
        UserCenter userCenter = CanvasHelper.getUserCenter();
        if (userCenter != null && userCenter.getUser() != null) {
            return userCenter.getUser().token;
        }
        return "";
    }

    /**
     * Same fallback as getToken, returning the username field.
     */
    public static String getUserName() {
        UserCenter userCenter = CanvasHelper.getUserCenter();
        if (userCenter != null && userCenter.getUser() != null) {
            return userCenter.getUser().username;
        }
        return "";
    }

    public static void logoutKnb(LogoutCallback callback) {
        // Passes empty KNB data and the app's package name as appId, without the ensureInitialized
        // call logoutNativeUrl makes.
        LogoutInfo.KNBData data = new LogoutInfo.KNBData("");
        String appId = AppUtil.getPackageName(SecurityHelper.getContext());
        LogoutInfo logoutInfo = new LogoutInfo(appId, data, null);
        logout(logoutInfo, callback);
    }

    public static void logoutNativeUrl(int orderType, @Nullable String orderId, ProxyUtils callback) {
        BaselineState.ensureInitialized();
        // A null orderId is sent as an empty string.
        LogoutInfo.NativeUrlData data = new LogoutInfo.NativeUrlData(orderId != null ? orderId : "", orderType);
        String appId = AppUtil.getPackageName(SecurityHelper.getContext());
        LogoutInfo logoutInfo = new LogoutInfo(appId, data, null);
        logout(logoutInfo, callback);
    }

    public static void logout(LogoutInfo logoutInfo, LogoutCallback callback) {
        Logan.w("logout exec", 3, new String[] {"login"});

        // callback must be non-null; it is called on the failure path below and from the success
        // listener.
        UserCenter userCenter = CanvasHelper.getUserCenter();
        if (userCenter != null) {
            userCenter.negativeLogout(logoutInfo, new LogoutListener() {
                @Override
                public final void onSuccess() {
                    LoginManager.LoginListener loginListener =
                            ServiceRegistryHolder.getInstance().getService(LoginManager.LoginListener.class);
                    // Requires a registered LoginListener: if none, this throws and
                    // callback.onSuccess is not reached.
                    Objects.requireNonNull(loginListener);
                    callback.onSuccess();
                }
            });
            // Logged right after negativeLogout returns, whether or not onSuccess has run yet.
            Logan.w("logout,success callback exec", 3, new String[] {"login"});
        } else {
            Logan.w("logout,fail callback exec,user center is null", 3, new String[] {"login"});
            // Reported synchronously with code -101.
            callback.onFail(-101, "userCenter is null");
        }
    }

    public final rx.Observable<User> getLoginObservable() {
        return observeOnMain(loginSubject);
    }

    public final rx.Observable<User> getLogoutObservable() {
        return observeOnMain(logoutSubject);
    }

    public final rx.Observable<User> getCancelObservable() {
        return observeOnMain(cancelSubject);
    }

    /**
     * Moves delivery to the Android main thread; an error becomes one null item followed by
     * completion, which LoginSuccessSubscriber reports as -103.
     */
    public static rx.Observable observeOnMain(rx.subjects.PublishSubject subject) {
        return subject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn(new rx.functions.Func1() {
            @Override
            public final Object call(Object o) {
                // 出错时以 null 代替
                return null;
            }
        });
    }

    /**
     * loginSource must be non-null because its label is logged; callback may be null.
     */
    public final void login(LoginSourceType loginSource, AccountLoginCallback callback) {
        Logan.w("login exec sourceType = " + loginSource.getLabel(), 3, new String[] {"login"});
        SailorMonitor.getInstance().reportLoginStart(loginSource);
        // One composite per call groups the subscribers, so whichever fires first unsubscribes
        // both.
        rx.subscriptions.CompositeSubscription subscription = new rx.subscriptions.CompositeSubscription();
        HornModule.HornConfigMediator hornConfigMediator =
                ServiceRegistryHolder.getInstance().getService(HornModule.HornConfigMediator.class);
        // Cancel handling is on unless the registry has a HornConfigMediator whose
        // rollback_login_cancel_as_fail_callback flag is true; with the flag set, a cancel
        // produces no callback.
        if (hornConfigMediator == null
                || !hornConfigMediator.getBooleanForKey("rollback_login_cancel_as_fail_callback")) {
            LoginCancelSubscriber loginCancelSubscriber = new LoginCancelSubscriber(subscription, callback);
            rx.Observable<User> cancelObservable = getCancelObservable();
            subscription.add(cancelObservable.subscribe(loginCancelSubscriber));
        }
        // Subscribed before startLogin so the next login event is not missed by the non-replaying
        // subject.
        LoginSuccessSubscriber loginSuccessSubscriber = new LoginSuccessSubscriber(subscription, callback);
        rx.Observable<User> loginObservable = getLoginObservable();
        subscription.add(loginObservable.subscribe(loginSuccessSubscriber));
        try {
            UserCenter.getInstance(SecurityHelper.getContext()).startLogin();
            Logan.w("startActivity for login", 3, new String[] {"login"});
        } catch (Exception e) {
            // If starting login throws, the failure is reported to SailorMonitor, callback gets
            // -110 with the exception message, and the exception is logged.
            Logan.w("startActivity for login failed: " + Log.getStackTraceString(e), 3, new String[] {"login"});
            SailorMonitor.getInstance().reportLoginFail();
            if (callback != null) {
                callback.onFail(-110, e.getMessage());
            }
            SailorErrorReporter.logException(LoginManager.class, e);
        }
    }

    /**
     * Registered in ServiceRegistryHolder by its class; when present, onLogin runs after every
     * login event, and logout success requires one to be registered.
     */
    public static abstract class LoginListener {
        /** 登录成功回调 */
        public abstract void onLogin();
    }

    /**
     * Loading this holder class creates the instance, deferring construction until first use.
     */
    public static final class SingletonHolder {
        public static final LoginManager instance = new LoginManager();
    }
}

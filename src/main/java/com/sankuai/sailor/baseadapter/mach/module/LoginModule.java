/*
 * Exposes account operations to Mach Pro JS. login and logout run asynchronously through
 * LoginManager and reply through the JS callback, while isLogin, getUserInfo and the eventOf*
 * methods answer synchronously. Both asynchronous calls hold the JS callback only through a
 * WeakReference, so a result that arrives after the callback has been collected is dropped and no
 * reply is sent. Successes and failures come back through the same callback. A failure is marked
 * by the error map that errorCallBack builds, with data set to null.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.sankuai.sailor.baseadapter.commons.account.AccountLoginCallback;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.account.LogoutCallback;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;
import com.sankuai.waimai.mach.utils.GsonProvider;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.lang.ref.WeakReference;

@SupportJSThread
public class LoginModule extends MPModule {

    public LoginModule(MPContext mpContext) {
        super(mpContext);
    }

    public static final String EVENT_LOGIN = "com.meituan.notification.overseasAccount.userDidLogin";

    public static final String EVENT_LOGOUT = "com.meituan.notification.overseasAccount.userDidLogout";

    public static final String EVENT_CANCEL = "com.meituan.notification.overseasAccount.userDidCancel";

    public static final String EVENT_UPDATE = "com.meituan.notification.overseasAccount.userDidupdate";

    @JSMethod(methodName = "login")
    @SupportJSThreadMethod
    public void login(final MPJSCallBack callBack) {
        // Held weakly so the pending login does not keep the JS callback alive. If the callback is
        // collected before LoginManager answers, neither onFail nor onSuccess replies.
        final WeakReference<MPJSCallBack> weakReference = new WeakReference<>(callBack);
        LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, new AccountLoginCallback() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (weakReference != null) {
                    MPJSCallBack callback = weakReference.get();
                    if (callback != null) {
                        errorCallBack(errorCode, msg, callback);
                    }
                }

            }

            @Override
            public void onSuccess(MTUserInfo mtUserInfo) {
                MachMap machMap = new MachMap();
                // The user info is serialised to a JSON string with Gson. JS therefore receives
                // {userInfo: "{...}"} and must parse that string itself instead of reading a
                // nested map.
                machMap.put("userInfo", GsonProvider.getGson().toJson(mtUserInfo));
                if (weakReference != null) {
                    MPJSCallBack callback = weakReference.get();
                    if (callback != null) {
                        jsCallback(machMap, callback);
                    }
                }

            }
        });
    }

    @JSMethod(methodName = "logout")
    @SupportJSThreadMethod
    public void logout(final MPJSCallBack callBack) {
        // Same weak holding as login: if the callback has been collected, the logout result is
        // never reported.
        final WeakReference<MPJSCallBack> weakReference = new WeakReference<>(callBack);
        LoginManager.getInstance().logoutKnb(new LogoutCallback() {
            @Override
            public void onFail(int errorCode, String msg) {
                if (weakReference != null) {
                    MPJSCallBack callback = weakReference.get();
                    if (callback != null) {
                        errorCallBack(errorCode, msg, callback);
                    }
                }
            }

            @Override
            public void onSuccess() {
                MachMap success = new MachMap();
                // Success is reported as {success: true}, with no user data alongside it.
                success.put("success", true);
                if (weakReference != null) {
                    MPJSCallBack callback = weakReference.get();
                    if (callback != null) {
                        jsCallback(success, callback);
                    }
                }

            }
        });
    }

    @JSMethod(methodName = "isLogin")
    @SupportJSThreadMethod
    public boolean isLogin() {
        // Read from LoginManager on every call; this module caches nothing.
        return LoginManager.getInstance().isLoggedIn();
    }

    @JSMethod(methodName = "getUserInfo")
    @SupportJSThreadMethod
    public MachMap getUserInfo() {
        MachMap machMap = new MachMap();
        // userId and userName come from two separate LoginManager reads, so the pair is not taken
        // as one snapshot.
        machMap.put("userId", LoginManager.getInstance().getUserId());
        machMap.put("userName", LoginManager.getInstance().getUserName());
        return machMap;
    }

    @JSMethod(methodName = "eventOfLogin")
    @SupportJSThreadMethod
    public String eventOfLogin() {
        // The eventOf* methods return the constant name strings declared above, so repeated calls
        // always return the same value.
        return EVENT_LOGIN;
    }

    @JSMethod(methodName = "eventOfLogout")
    @SupportJSThreadMethod
    public String eventOfLogout() {
        return EVENT_LOGOUT;
    }

    @JSMethod(methodName = "eventOfCancelLogin")
    @SupportJSThreadMethod
    public String eventOfCancelLogin() {
        return EVENT_CANCEL;
    }

    @JSMethod(methodName = "eventOfUserUpdate")
    @SupportJSThreadMethod
    public String eventOfUserUpdate() {
        return EVENT_UPDATE;
    }


    /**
     * Invokes the callback directly on the calling thread, unlike NetworkModule's jsCallback,
     * which posts to the JS handler. A null callback is ignored.
     */
    private void jsCallback(MachMap param, MPJSCallBack callback) {
        if (callback != null) {
            callback.invoke(param);
        }
    }


    // 公共错误回调函数
    private void errorCallBack(int errCode, String msg, MPJSCallBack callback) {
        // Builds the failure shape {error: {code, message, errorCodeTip: ""}, data: null}. For
        // example, onFail(401, "expired") yields error.code 401 and error.message "expired".
        MachMap error = new MachMap();
        error.put("code", errCode);
        error.put("message", msg);
        error.put("errorCodeTip", "");
        MachMap errorMsg = new MachMap();
        errorMsg.put("error", error);
        errorMsg.put("data", null);

        jsCallback(errorMsg, callback);
    }

}

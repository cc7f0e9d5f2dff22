/*
 * Bridges KSI calls to the account layer: login, logout, login state, user details and login event
 * names. login and logout finish asynchronously through LoginCallback and LogoutCallback, which
 * turn account results into KSI answers. The other methods answer at once.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.baseadapter.commons.account.AccountLoginCallback;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginApi extends AbstractApi implements IKsiApi {

    @KsiApiMethod(name = "login", scope = "ksi.default", response = HashMap.class)
    public void login(KsiApiContext ctx) {
        // The context is passed in the weak reference that trackCallback returns, so if the
        // context is collected before login finishes, the result is dropped.
        LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, new LoginCallback(trackCallback(ctx)));
    }

    @KsiApiMethod(name = "logout", scope = "ksi.default", response = HashMap.class)
    public void logout(KsiApiContext ctx) {
        // Logout holds the context strongly, so its callback always has a context to answer.
        LoginManager.getInstance().logoutKnb(new LogoutCallback(ctx));
    }

    @KsiApiMethod(name = "isLogin", scope = "ksi.default", response = HashMap.class)
    public void isLogin(KsiApiContext ctx) {
        boolean isLogin = LoginManager.getInstance().isLoggedIn();
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", isLogin);
        ctx.onSuccess(data);
    }

    @KsiApiMethod(name = "getUserInfo", scope = "ksi.default", response = HashMap.class)
    public void getUserInfo(KsiApiContext ctx) {
        // The activity serves as the Context for the user lookup.
        Context context = ctx.getActivity();
        HashMap<String, Object> response = new HashMap<>();
        User user = UserCenter.getInstance(context).getUser();
        // registerRegion appears only when a user object exists, while userId and userName, taken
        // from LoginManager, are always present.
        if (user != null) {
            response.put("registerRegion", user.registerRegion);
        }
        response.put("userId", LoginManager.getUserId());
        response.put("userName", LoginManager.getUserName());
        ctx.onSuccess(response);
    }

    public static final class LoginCallback implements AccountLoginCallback {
        /**
         * Weak, so a pending login does not keep the API context alive.
         */
        public final WeakReference<KsiApiContext> callbackRef;

        public LoginCallback(WeakReference<KsiApiContext> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void onSuccess(MTUserInfo userInfo) {
            // A cleared reference means the caller is gone, and the result is silently ignored.
            ApiCallback callback = callbackRef.get();
            if (callback == null) {
                return;
            }

            HashMap<String, Object> response = new HashMap<>();
            // The user info is sent as a JSON string built by Gson, not as a nested map.
            response.put("userInfo", new GsonBuilder().create().toJson(userInfo));
            callback.onSuccess(response);
        }

        @Override
        public void onFail(int code, String msg) {
            ApiCallback callback = callbackRef.get();
            if (callback == null) {
                return;
            }

            // The account layer's failure code becomes the kind-1 error code, and msg becomes the
            // message.
            callback.onError(msg, KsiErrorCode.ofKind1(code));
        }

    }

    /**
     * eventOfLogin and eventOfLogout differ only in the notification name passed with the key
     * "result".
     */
    @KsiApiMethod(name = "eventOfLogin", scope = "ksi.default", response = HashMap.class)
    public void eventOfLogin(KsiApiContext ctx) {
        androidx.appcompat.widget.a_2.d("result", "com.meituan.notification.overseasAccount.userDidLogin", ctx);
    }

    @KsiApiMethod(name = "eventOfLogout", scope = "ksi.default", response = HashMap.class)
    public void eventOfLogout(KsiApiContext ctx) {
        androidx.appcompat.widget.a_2.d("result", "com.meituan.notification.overseasAccount.userDidLogout", ctx);
    }

}

/*
 * Bridges account state and actions to KSI callers through LoginManager. The two event methods
 * hand a notification name to AbstractApi.reply, and getUserInfo and isLogin answer synchronously
 * from LoginManager. login and logout start asynchronous flows whose callbacks answer the KSI
 * context. None of these methods sets onUiThread in its annotation.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.google.gson.GsonBuilder;
import com.sankuai.sailor.baseadapter.commons.account.AccountLoginCallback;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.account.LogoutCallback;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class LoginApi implements IKsiApi {

    @KsiApiMethod(name = "eventOfLogin", response = HashMap.class, scope = "ksi.default")
    public void eventOfLogin(final KsiApiContext callback) {
        // Passes the result key and the user-did-login notification name along with the callback;
        // eventOfLogout does the same with the logout name.
        AbstractApi.reply("result", "com.meituan.notification.overseasAccount.userDidLogin", callback);
    }

    @KsiApiMethod(name = "eventOfLogout", response = HashMap.class, scope = "ksi.default")
    public void eventOfLogout(final KsiApiContext callback) {
        AbstractApi.reply("result", "com.meituan.notification.overseasAccount.userDidLogout", callback);
    }

    @KsiApiMethod(name = "getUserInfo", response = HashMap.class, scope = "ksi.default")
    public void getUserInfo(final KsiApiContext callback) {
        HashMap<String, Object> data = new HashMap<>();
        // Values are placed exactly as LoginManager returns them, with no separate check for a
        // logged-out state.
        data.put("userId", LoginManager.getUserId());
        data.put("userName", LoginManager.getUserName());

        callback.onSuccess(data);
    }

    @KsiApiMethod(name = "isLogin", response = HashMap.class, scope = "ksi.default")
    public void isLogin(KsiApiContext callback) {
        boolean isLogin = LoginManager.isLoggedIn();
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", isLogin);

        callback.onSuccess(data);
    }

    @KsiApiMethod(name = "login", response = HashMap.class, scope = "ksi.default")
    public void login(final KsiApiContext callback) {
        // The callback receives "suc" immediately, before the login flow begins, and later
        // receives the login outcome as a second reply.
        callback.onSuccess("suc");

        LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, new AccountLoginCallback() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The account module's error code is passed through to KsiErrors unchanged.
                callback.onError(errorMessage, KsiErrors.getCode(errorCode));
            }

            @Override
            public void onSuccess(MTUserInfo userInfo) {
                HashMap<String, Object> data = new HashMap<>();
                // The user info is serialized with a default Gson into a JSON string, so the
                // caller gets text under userInfo rather than a nested map.
                String user = new GsonBuilder().create().toJson(userInfo);
                data.put("userInfo", user);

                callback.onSuccess(data);
            }
        });
    }

    @KsiApiMethod(name = "logout", response = HashMap.class, scope = "ksi.default")
    public void logout(final KsiApiContext callback) {
        LoginManager.logoutKnb(new LogoutCallback() {
            @Override
            public void onFail(final int code, final String errorMsg) {
                // The code and message from the account module are not used; every logout failure
                // reports this same message with code -101.
                callback.onError("userCenter is null", KsiErrors.getCode(-101));
            }

            @Override
            public void onSuccess() {
                HashMap<String, Object> data = new HashMap<>();
                data.put("result", true);

                callback.onSuccess(data);
            }
        });
    }
}

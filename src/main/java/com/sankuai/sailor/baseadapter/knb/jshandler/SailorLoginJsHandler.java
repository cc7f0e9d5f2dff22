/*
 * exec takes one of two paths: with a signed-in user and no forceJump it builds the user info from
 * LoginManager directly, otherwise it starts a login and waits for its callback. Both successes go
 * through answer, which adds the uuid and hands the info to a one-id lookup whose callback finally
 * sends the page its result; a failed login answers with the error code and message instead.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.sankuai.sailor.baseadapter.commons.account.AccountLoginCallback;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

import org.json.JSONObject;

/**
 * sailor.login: answers with the signed-in user, logging in first when nobody is signed in or the
 * page asks for it with forceJump. The answer carries the user's union id.
 */
public class SailorLoginJsHandler extends BaseJsHandler {

    public interface UserInfoCallback {
        void onUserInfo(MTUserInfo userInfo);
    }

    @Override
    public final void exec() {
        JSONObject args = jsBean().argsJson;
        // Missing args or a missing flag both count as false.
        boolean forceJump = args != null && args.optBoolean("forceJump", false);
        if (!forceJump && LoginManager.isLoggedIn()) {
            MTUserInfo userInfo = new MTUserInfo();
            // Only this path sets the type here; on the login path the info comes from the
            // callback as given.
            userInfo.type = "mt";
            userInfo.userId = LoginManager.getUserId();
            userInfo.token = LoginManager.getToken();
            userInfo.userName = LoginManager.getUserName();
            answer(userInfo);
            return;
        }
        LoginManager.getInstance().login(LoginSourceType.LOGIN_MODULE, new AccountLoginCallback() {
            @Override
            public void onSuccess(MTUserInfo userInfo) {
                answer(userInfo);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                TunnelLogger.logFormattedWithTag("SailorLoginJsHandler", "login fail, code={0}", errorCode);
                jsCallbackError(errorCode, msg);
            }
        });
    }

    /**
     * Fills uuid and the union id, then answers the page once.
     */
    public final void answer(MTUserInfo userInfo) {
        userInfo.uuid = BaselineState.getEnvironment().getUuid();
        // The union id starts as the uuid, before the one-id lookup runs.
        userInfo.unionId = userInfo.uuid;
        OneIdHandler oneIdHandler = OneIdHandler.getInstance(SecurityHelper.getContext());
        oneIdHandler.getOneId(new UnionIdLoginCallback(userInfo, new UserInfoCallback() {
            @Override
            public void onUserInfo(MTUserInfo info) {
                // The page is answered from inside the lookup's callback, so no answer is sent
                // until that callback is called.
                jsCallback(info.writeToJSON());
            }
        }, oneIdHandler));
    }
}

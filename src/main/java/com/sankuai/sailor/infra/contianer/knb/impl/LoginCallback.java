/*
 * Decides, once user info has been fetched, whether a JS login call can finish at once or must
 * open the login screen. If the page did not ask for forceJump and the user id is not the
 * logged-out marker "-1", the fetched info is returned directly. Otherwise a LoginObserver is
 * registered on the shared login-state observable and login is started, so that observer delivers
 * the later result. A failure to start login becomes a fail callback.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import android.util.Log;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.TTResult;
import com.meituan.passport.UserCenter;
import com.meituan.passport.LoginStateObservable;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class LoginCallback implements UserInfoBridge.UserInfoCallback {
    private final IJSHandlerDelegate delegate;

    public LoginCallback(IJSHandlerDelegate delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onUserInfo(MTUserInfo userInfo) {
        // Assumes the delegate is a BaseJsHandler; a null argsJson counts as forceJump false.
        JSONObject jsonObject = ((BaseJsHandler) this.delegate).jsBean().argsJson;
        boolean forceJump = jsonObject != null && jsonObject.optBoolean("forceJump", false);
        if (!forceJump && !"-1".equals(userInfo.userId)) {
            Logan.w("forceJump is false and user info not null,success callback exec", 35, new String[]{"login"});
            // forceJump is false
            userInfo.doKNBLoginCallback = false;
            this.delegate.successCallback(userInfo);
        } else {
            WeakReference<IJSHandlerDelegate<TTResult>> delegateRef =
                    new WeakReference<>(this.delegate);
            LoginObserver loginObserver = new LoginObserver(delegateRef);
            // The observer is registered before startLogin, so it is already listening when the
            // login state changes.
            LoginStateObservable.getInstance().addObserver(loginObserver);
            try {
                UserCenter.getInstance(SecurityHelper.getContext()).startLogin();
                Logan.w("startActivity for login", 35, new String[]{"login"});
            } catch (Exception e) {
                Logan.w("startActivity for login failed: " + Log.getStackTraceString(e), 35, new String[]{"login"});
                SailorErrorReporter.logException(LoginCallback.class, e);
                TTResult callback = new TTResult();
                // -110 is the code this path uses when starting login throws; the exception
                // message becomes errorMsg.
                callback.errorCode = -110;
                callback.errorMsg = e.getMessage();
                this.delegate.failCallback(callback);
            }
        }
    }
}

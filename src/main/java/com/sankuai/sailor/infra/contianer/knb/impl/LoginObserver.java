/*
 * Waits for one login-state change after a login has been started and turns it into the JS
 * callback. On its first update it unregisters itself and then maps the event. A UserChangeEvent
 * with a user becomes an MTUserInfo success carrying the id and token. One without a user fails
 * with -103 and the event type, and any other argument fails with -102. The delegate is held only
 * weakly, so if it has been collected the result is dropped without any callback.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import com.dianping.logreportswitcher.UserIdHelper;
import com.dianping.networklog.Logan;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titansmodel.TTResult;
import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public final class LoginObserver implements Observer {
    private final WeakReference<IJSHandlerDelegate<TTResult>> delegateRef;

    public LoginObserver(WeakReference<IJSHandlerDelegate<TTResult>> delegateRef) {
        this.delegateRef = delegateRef;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Read once at the start; it may be null, and each branch checks that before calling back.
        IJSHandlerDelegate<TTResult> iJSHandlerDelegate = delegateRef.get();
        Logan.w("update() usercenter sdk callback", 35, new String[]{"login"});
        // Removing itself first makes the observer one-shot, so later login changes no longer
        // reach this delegate whatever this event turns out to be.
        LoginStateObservable.getInstance().deleteObserver(this);
        if (arg instanceof UserChangeEvent) {
            UserChangeEvent loginEvent = (UserChangeEvent) arg;
            User user = loginEvent.user;
            if (user == null) {
                Logan.w("user is null, fail callback exec", 35, new String[]{"login"});
                TTResult callback = new TTResult();
                callback.errorCode = -103;
                callback.errorMsg = "event: " + loginEvent.type;
                if (iJSHandlerDelegate != null) {
                    iJSHandlerDelegate.failCallback(callback);
                }
                return;
            }
            MTUserInfo userInfo = new MTUserInfo();
            userInfo.type = "mt";
            userInfo.userId = UserIdHelper.userIdOf(user);
            userInfo.token = user.token;
            Logan.w("success callback exec,user id: " + userInfo.userId, 35, new String[]{"login"});
            if (iJSHandlerDelegate != null) {
                iJSHandlerDelegate.successCallback(userInfo);
            }
        } else {
            Logan.w("loginEvent is null, fail callback exec", 35, new String[]{"login"});
            TTResult callback = new TTResult();
            callback.errorCode = -102;
            if (iJSHandlerDelegate != null) {
                iJSHandlerDelegate.failCallback(callback);
            }
        }
    }
}

/*
 * Login-event handler for one login() call: it ends that call's subscriptions, then reports either
 * failure for a null user or success with an MTUserInfo built from the user.
 */
package com.sankuai.sailor.baseadapter.commons.account;

import com.dianping.logreportswitcher.UserIdHelper;
import com.dianping.networklog.Logan;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;

public final class LoginSuccessSubscriber implements rx.functions.Action1 {
    public final rx.subscriptions.CompositeSubscription subscription;
    public final AccountLoginCallback callback;

    @Override
    public final void call(Object obj) {
        MTUserInfo userInfo;
        User user = (User) obj;
        // Done first so neither this nor the cancel subscriber fires again for the same call.
        subscription.unsubscribe();
        // A null user arrives when the login event carries none or when observeOnMain turns an
        // error into null.
        if (user == null) {
            Logan.w("user is null, fail callback exec", 3, new String[] {"login"});
            if (callback != null) {
                callback.onFail(-103, "login user is null");
            }
        } else {
            userInfo = new MTUserInfo();
            userInfo.type = "mt";
            userInfo.userId = UserIdHelper.userIdOf(user);
            userInfo.token = user.token;
            Logan.w("success callback exec,user id: " + userInfo.userId, 3, new String[] {"login"});
            // Success is reported to the monitor even when no callback was given.
            SailorMonitor.getInstance().reportLoginSuccess();
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        }
    }

    public LoginSuccessSubscriber(rx.subscriptions.CompositeSubscription subscription, AccountLoginCallback callback) {
        this.subscription = subscription;
        this.callback = callback;
    }
}

/*
 * Cancel-event handler for one login() call: it drops that call's subscriptions and reports
 * failure to the caller.
 */
package com.sankuai.sailor.baseadapter.commons.account;

import com.meituan.passport.pojo.User;

public final class LoginCancelSubscriber implements rx.functions.Action1 {
    public final rx.subscriptions.CompositeSubscription subscription;
    public final AccountLoginCallback callback;

    @Override
    public final void call(Object obj) {
        User user = (User) obj;
        // Unsubscribing the shared composite also removes the success subscriber, so a later login
        // event cannot call back again.
        subscription.unsubscribe();
        if (callback != null) {
            callback.onFail(-100, "login cancel");
        }
    }

    public LoginCancelSubscriber(rx.subscriptions.CompositeSubscription subscription, AccountLoginCallback callback) {
        this.subscription = subscription;
        this.callback = callback;
    }
}

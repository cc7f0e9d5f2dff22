/*
 * Feeds passport user-change notifications into the held state object. A UserChangeEvent becomes a
 * single boolean, true when it carries a user and false when it does not, which is passed to m.
 * Any other notification argument is ignored.
 */
package com.sankuai.globalpay.adapter.keeta;

import com.meituan.met.mercury.load.utils.b;
import com.meituan.passport.pojo.UserChangeEvent;

import java.util.Observable;
import java.util.Observer;

public final class UserLoginObserver implements Observer {
    public final b loginState;

    public UserLoginObserver(b loginState) {
        this.loginState = loginState;
    }

    @Override
    public final void update(Observable o, Object arg) {
        if (arg instanceof UserChangeEvent) {
            boolean isLoggedIn = ((UserChangeEvent) arg).user != null;
            loginState.m(isLoggedIn);
        }
    }
}

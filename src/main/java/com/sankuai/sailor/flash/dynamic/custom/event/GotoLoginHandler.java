/*
 * Subscribes to the goto-login action and starts login through LoginManager with the MARKETING
 * source type and null as the second argument, ignoring anything in the event.
 */
package com.sankuai.sailor.flash.dynamic.custom.event;

import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;

public final class GotoLoginHandler extends ActionSubscriber {
    public GotoLoginHandler() {
        super("goto-login");
    }

    @Override
    public final void onEvent(Event2 event) {
        LoginManager.getInstance().login(LoginSourceType.MARKETING, null);
    }
}

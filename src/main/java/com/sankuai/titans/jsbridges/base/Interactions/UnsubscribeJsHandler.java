/*
 * Ends the subscription that the same page made to the given action, and answers with an error
 * when that page had none.
 */
package com.sankuai.titans.jsbridges.base.Interactions;

import android.text.TextUtils;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "unsubscribe": ends the page's subscription to an action (see {@link SubscribeJsHandler}).
 */
public class UnsubscribeJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        String action = args().optString("action");
        if (TextUtils.isEmpty(action)) {
            jsCallbackError(-1, "action is empty");
            return;
        }
        // The subscription is looked up by this page's identity with the action, so it never ends
        // another page's subscription to the same action.
        if (SubscribeJsHandler.remove(webPageContext(), action)) {
            jsCallback();
        } else {
            jsCallbackError(-1, "not subscribed: " + action);
        }
    }
}

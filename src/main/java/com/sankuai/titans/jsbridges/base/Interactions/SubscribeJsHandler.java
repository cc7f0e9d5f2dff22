package com.sankuai.titans.jsbridges.base.Interactions;

import android.text.TextUtils;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * "subscribe": from now on each publish of the action reaches this call's callback, with the
 * action and its data, until the page unsubscribes (see {@link UnsubscribeJsHandler}). A page has
 * one subscription per action; subscribing again replaces it.
 */
public class SubscribeJsHandler extends AbsJsHandler {
    private static final Map<String, PublishCenter.Subscriber> SUBSCRIBERS = new HashMap<>();

    @Override
    public void exec() {
        final String action = args().optString("action");
        if (TextUtils.isEmpty(action)) {
            jsCallbackError(-1, "action is empty");
            return;
        }
        PublishCenter.Subscriber subscriber = new PublishCenter.Subscriber() {
            @Override
            public void onPublish(String publishedAction, JSONObject data) {
                JSONObject result = new JSONObject();
                try {
                    result.put("action", publishedAction);
                    result.put("data", data);
                } catch (JSONException ignored) {
                    // sent with what was put
                }
                jsCallback(result);
            }
        };
        PublishCenter.Subscriber old;
        synchronized (SUBSCRIBERS) {
            old = SUBSCRIBERS.put(key(webPageContext(), action), subscriber);
        }
        if (old != null) {
            PublishCenter.getInstance().unsubscribe(action, old);
        }
        PublishCenter.getInstance().subscribe(action, subscriber);
    }

    /**
     * Ends the page's subscription to action; false when it had none.
     */
    static boolean remove(ITitansWebPageContext page, String action) {
        PublishCenter.Subscriber subscriber;
        synchronized (SUBSCRIBERS) {
            subscriber = SUBSCRIBERS.remove(key(page, action));
        }
        if (subscriber == null) {
            return false;
        }
        PublishCenter.getInstance().unsubscribe(action, subscriber);
        return true;
    }

    private static String key(ITitansWebPageContext page, String action) {
        return System.identityHashCode(page) + "|" + action;
    }
}

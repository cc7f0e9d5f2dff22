package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * "handleBackPressed": with enable true the page takes the back presses of its window (the back
 * key and the title bar's back button): each is answered to this call with action "back" instead
 * of going back. enable false gives them back to the container.
 */
public class HandleBackPressedJsHandler extends AbsJsHandler {
    private static final Map<ITitansWebPageContext, HandleBackPressedJsHandler> HANDLERS = new WeakHashMap<>();

    @Override
    public void exec() {
        ITitansWebPageContext page = webPageContext();
        if (page == null) {
            jsCallbackError(-1, "no page");
            return;
        }
        synchronized (HANDLERS) {
            if (args().optBoolean("enable", false)) {
                HANDLERS.put(page, this);
            } else {
                HANDLERS.remove(page);
            }
        }
        jsCallback();
    }

    /**
     * Hands a back press of page to the page when it asked for them; false when it did not.
     */
    public static boolean dispatch(ITitansWebPageContext page) {
        HandleBackPressedJsHandler handler;
        synchronized (HANDLERS) {
            handler = HANDLERS.get(page);
        }
        if (handler == null) {
            return false;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("action", "back");
        } catch (JSONException ignored) {
            // sent without it
        }
        handler.jsCallback(result);
        return true;
    }
}

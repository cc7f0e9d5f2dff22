package com.sankuai.titans.protocol.jsbridge;

import android.app.Activity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsCallback;
import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;

import org.json.JSONObject;

/**
 * Base of the Titans bridge handlers, found through the service loader under their method name.
 * Each call gets a new handler bound to the call's bean, the page it came from and the callback,
 * then runs {@link #exec()}. The answer goes back through jsCallback (status "success") or
 * jsCallbackError (status "fail" with a code and message).
 */
public abstract class AbsJsHandler {
    private JsBean jsBean;
    private ITitansWebPageContext webPageContext;
    private JsCallback callback;

    /**
     * Binds the handler to one call.
     */
    public void init(JsBean bean, ITitansWebPageContext pageContext, JsCallback jsCallback) {
        this.jsBean = bean;
        this.webPageContext = pageContext;
        this.callback = jsCallback;
    }

    public JsBean jsBean() {
        return jsBean;
    }

    public ITitansWebPageContext webPageContext() {
        return webPageContext;
    }

    /**
     * The container of the calling page; null when the call has no page or the page no container.
     */
    public ITitansContainerContext containerContext() {
        return webPageContext == null ? null : webPageContext.getContainerContext();
    }

    /**
     * The activity of the calling page's container; null when there is none.
     */
    public Activity activity() {
        ITitansContainerContext container = containerContext();
        return container == null ? null : container.getActivity();
    }

    /**
     * The call's arguments; empty when there were none.
     */
    protected JSONObject args() {
        return jsBean == null || jsBean.argsJson == null ? new JSONObject() : jsBean.argsJson;
    }

    public abstract void exec();

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    /**
     * Sends a result; without a status it counts as success.
     */
    public void jsCallback(JSONObject result) {
        JSONObject json = JsCallback.success(result);
        if (callback != null) {
            callback.jsCallback(json);
        }
    }

    public void jsCallbackError(int code, String message) {
        jsCallback(JsCallback.failure(code, message));
    }
}

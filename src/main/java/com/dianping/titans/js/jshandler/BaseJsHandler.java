package com.dianping.titans.js.jshandler;

import android.content.Intent;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONObject;

/**
 * Base of the bridge handlers: the {@link BridgeManager} gives each call a new handler with the
 * call's bean, host and callback, then runs {@link #exec()}. The handler answers through
 * jsCallback (status "success") or jsCallbackError (status "fail" with a code and message).
 */
public abstract class BaseJsHandler implements JsHandler {
    private JsBean jsBean;
    private JsHost jsHost;
    private JsCallback callback;

    /**
     * Binds the handler to one call.
     */
    public void init(JsBean bean, JsHost host, JsCallback jsCallback) {
        this.jsBean = bean;
        this.jsHost = host;
        this.callback = jsCallback;
    }

    @Override
    public JsBean jsBean() {
        return jsBean;
    }

    public JsHost jsHost() {
        return jsHost;
    }

    public JsHost getJsHost() {
        return jsHost;
    }

    @Override
    public abstract void exec();

    /**
     * The signature a handler is registered under; none by default.
     */
    public String getSignature() {
        return null;
    }

    /**
     * 0 for a handler of one call, 1 for one that keeps answering (listeners, pickers).
     */
    public int jsHandlerType() {
        return 0;
    }

    public String getMethodName() {
        return jsBean == null ? null : jsBean.method;
    }

    /**
     * The privacy scene token the page passed with the call, or "".
     */
    public String getSceneToken() {
        return jsBean == null ? "" : jsBean.argsJson.optString("sceneToken", "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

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

    public void jsCallbackError(KNBJsErrorInfo errorInfo) {
        jsCallbackError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }

    public void jsCallbackErrorMsg(String message) {
        jsCallbackError(-1, message);
    }
}

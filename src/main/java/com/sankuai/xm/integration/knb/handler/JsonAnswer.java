/*
 * Adapts an SDK Callback to a page call: the subclass turns the success value into JSON, which
 * becomes the call's answer, while a failure passes through with the SDK's own code and message.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.base.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a handler's call with the result as JSON, or fails it with the callback's code.
 */
abstract class JsonAnswer<T> implements Callback<T> {
    private final BaseJsHandler handler;

    JsonAnswer(BaseJsHandler handler) {
        this.handler = handler;
    }

    abstract JSONObject toJson(T result) throws JSONException;

    @Override
    public void onSuccess(T result) {
        // A JSONException from toJson still answers the page, with -1 and the exception's message,
        // instead of dropping the call.
        try {
            handler.jsCallback(toJson(result));
        } catch (JSONException e) {
            handler.jsCallbackError(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        handler.jsCallbackError(code, message);
    }
}

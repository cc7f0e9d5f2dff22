package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.TTResult;

import org.json.JSONObject;

/**
 * A handler answered with a result object: its JSON goes to the page as success, failure or a
 * further update.
 *
 * @param <P> the type of the call's arguments
 * @param <R> the type of the result
 */
public abstract class DelegatedJsHandler<P, R> extends BaseJsHandler implements IJSHandlerDelegate<R> {
    @Override
    public void successCallback(R result) {
        answer(result, "success");
    }

    @Override
    public void failCallback(R result) {
        answer(result, "fail");
    }

    /** A further update of a lasting call (such as location watching): status "action". */
    @Override
    public void actionCallback(R result) {
        answer(result, "action");
    }

    private void answer(R result, String status) {
        JSONObject json = toJSON(result);
        try {
            json.put("status", status);
        } catch (org.json.JSONException ignored) {
            // sent without a status
        }
        jsCallback(json);
    }

    static JSONObject toJSON(Object result) {
        if (result instanceof TTResult) {
            return ((TTResult) result).writeToJSON();
        }
        if (result instanceof JSONObject) {
            return (JSONObject) result;
        }
        return new JSONObject();
    }
}

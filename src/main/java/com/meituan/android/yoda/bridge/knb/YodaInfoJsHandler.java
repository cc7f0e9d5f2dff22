package com.meituan.android.yoda.bridge.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.yoda.YodaConfirm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "yoda.yodaInfo": the verification's version and whether it can run in place of the page's own.
 */
public class YodaInfoJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try {
            result.put("version", YodaConfirm.getVersion());
            result.put("interceptReady", YodaConfirm.isInterceptReady());
        } catch (JSONException ignored) {
            // sent with what was put
        }
        jsCallback(result);
    }
}

/*
 * Turns the outcome of the bind request into a reply for the web page and a monitor report, both
 * through the OAuthBindJSHandler it holds. A successful response whose BindResult reports success
 * sends {"result": true} and reports success. Every other outcome reports failure, and all of them
 * except a failed or empty HTTP response also send an error callback.
 */
package com.meituan.passport.oversea.jsbridges;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.api.PassportBaseCallback;
import com.meituan.passport.oversea.bean.BindResult;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class OAuthBindCallback implements PassportBaseCallback<BindResult> {
    /**
     * Supplies both the JS callback and the monitor; the handler's monitor must already be set by
     * exec when any of these methods run.
     */
    public final OAuthBindJSHandler handler;

    public OAuthBindCallback(OAuthBindJSHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<BindResult> call, Response<BindResult> response) {
        // When the HTTP response is unsuccessful or has no body, only the monitor hears of it; the
        // page gets no callback on this path.
        if (response.isSuccessful() && response.getBody() != null) {
            BindResult bindResult = response.getBody();
            if (bindResult.success) {
                JSONObject result = new JSONObject();
                try {
                    result.put("result", Boolean.TRUE);
                } catch (JSONException e) {
                    // ignore
                }
                handler.jsCallback(result);
                handler.monitor.reportSuccess();
            } else {
                handler.jsCallbackError(new KNBJsErrorInfo(-1000, "null"));
                handler.monitor.reportFailure(-1, "", "bindResult is not successful");
            }
        } else {
            handler.monitor.reportFailure(-1, "", "response is null");
        }
    }

    @Override
    public void onFail(Call<BindResult> call, @Nullable ApiException exception) {
        if (exception != null) {
            // The exception's code and message go to both the monitor and the page. With no
            // exception, the page gets -1000 and the monitor gets -1.
            handler.monitor.reportFailure(exception.code, exception.type, exception.getMessage());
            handler.jsCallbackError(new KNBJsErrorInfo(exception.code, exception.getMessage()));
        } else {
            handler.monitor.reportFailure(-1, "", "exception is null");
            handler.jsCallbackError(new KNBJsErrorInfo(-1000, "exception is null"));
        }
    }
}

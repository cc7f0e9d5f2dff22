/*
 * Runs a verification for a web page's "yoda.yodaVerify" call. exec checks the requestCode and the
 * host activity, then starts YodaConfirm for that code. It turns the listener's outcome into the
 * page's callback: a result object on success, an error on cancel or failure.
 */
package com.meituan.android.yoda.bridge.knb;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "yoda.yodaVerify": runs the verification of the page's "requestCode" and answers with its
 * response code, or with the error or cancel.
 */
public class YodaVerifyJSHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean() == null ? null : jsBean().argsJson;
        String requestCode = args == null ? null : args.optString("requestCode");
        // TextUtils.isEmpty covers a missing bean or args (null) as well as an absent key
        // (optString gives "").
        if (TextUtils.isEmpty(requestCode)) {
            jsCallbackError(-1, "requestCode is empty");
            return;
        }
        Activity activity = jsHost() == null ? null : jsHost().getActivity();
        // YodaConfirm needs a FragmentActivity; a null host or activity also fails this instanceof
        // test and answers -1.
        if (!(activity instanceof FragmentActivity)) {
            jsCallbackError(-1, "no activity");
            return;
        }
        YodaConfirm.getInstance((FragmentActivity) activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String code, String responseCode) {
                JSONObject result = new JSONObject();
                try {
                    result.put("requestCode", code);
                    result.put("responseCode", responseCode);
                } catch (JSONException ignored) {
                    // sent with what was put
                }
                jsCallback(result);
            }

            @Override
            public void onCancel(String code) {
                // Answering -2 lets the page tell a user's cancel from a failure (-1 or the
                // error's code).
                jsCallbackError(-2, "cancel");
            }

            @Override
            public void onError(String code, Error error) {
                // A null error still answers the page, as -1 with "error".
                jsCallbackError(error == null ? -1 : error.code, error == null ? "error" : error.message);
            }
        }).startConfirm(requestCode);
    }
}

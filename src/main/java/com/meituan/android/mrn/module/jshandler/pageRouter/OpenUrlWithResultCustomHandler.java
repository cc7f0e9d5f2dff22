/*
 * exec starts the URL's page for a result under REQUEST_CODE and sends no success itself. The
 * answer comes later in onActivityResult, which turns the returned Intent into {resultCode, data}.
 * The two calls are linked only by that request code.
 */
package com.meituan.android.mrn.module.jshandler.pageRouter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.openPage: opens the page of "url" inside the app and hands its result back to the caller.
 */
public class OpenUrlWithResultCustomHandler extends BaseJsHandler {
    /**
     * onActivityResult answers only results that carry this code and passes over any other.
     */
    public static final int REQUEST_CODE = 1001;

    @Override
    public void exec() {
        String url = jsBean().argsJson != null ? jsBean().argsJson.optString("url") : null;
        Activity activity = jsHost() != null ? jsHost().getActivity() : null;
        // The URL is checked before the activity, so a call missing both reports "url is empty".
        if (TextUtils.isEmpty(url)) {
            jsCallbackErrorMsg("url is empty");
            return;
        }
        if (activity == null) {
            jsCallbackErrorMsg("activity is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage limits resolution to this app's own activities; a URL that only another app
        // handles throws ActivityNotFoundException and is reported as "no page for url".
        intent.setPackage(activity.getPackageName());
        try {
            jsHost().startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            jsCallbackErrorMsg("no page for url");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, including those with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            JSONObject resultData = new JSONObject();
            // A page that closes without setting data, as on back, gives null data; the answer
            // then holds resultCode (RESULT_CANCELED, 0) and an empty data object.
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // JSONObject.wrap turns arrays, collections, maps and boxed values into JSON
                    // and gives null for what it cannot wrap; put with null removes the key, so
                    // such extras are left out.
                    resultData.put(key, JSONObject.wrap(extras.get(key)));
                }
            }
            result.put("data", resultData);
        } catch (JSONException e) {
            jsCallbackErrorMsg(e.getMessage());
            return;
        }
        jsCallback(result);
    }
}

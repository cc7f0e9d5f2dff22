/*
 * Starts the URL's page inside this app and then finishes the calling page, so the new page takes
 * the old one's place. The success answer is sent only after both steps.
 */
package com.meituan.android.mrn.module.jshandler.pageRouter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * MRN.switchPage: replaces the calling page with the page of "url".
 */
public class SwitchPageJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        String url = jsBean().argsJson != null ? jsBean().argsJson.optString("url") : null;
        Activity activity = jsHost() != null ? jsHost().getActivity() : null;
        if (TextUtils.isEmpty(url)) {
            jsCallbackErrorMsg("url is empty");
            return;
        }
        if (activity == null) {
            jsCallbackErrorMsg("activity is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // As in OpenUrlWithResultCustomHandler, only this app's activities can take the URL.
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            jsCallbackErrorMsg("no page for url");
            // When no page matches, the calling page stays open, because finish runs only after a
            // successful start.
            return;
        }
        activity.finish();
        jsCallback();
    }
}

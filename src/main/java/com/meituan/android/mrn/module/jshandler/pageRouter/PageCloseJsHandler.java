/*
 * Finishes the calling page's activity and answers success at once; a page that is already
 * finishing gets the "activity is null" error, so a second close fails.
 */
package com.meituan.android.mrn.module.jshandler.pageRouter;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * MRN.closePage: closes the page that made the call.
 */
public class PageCloseJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        Activity activity = jsHost() != null ? jsHost().getActivity() : null;
        if (activity == null || activity.isFinishing()) {
            jsCallbackErrorMsg("activity is null");
            return;
        }
        activity.finish();
        jsCallback();
    }
}

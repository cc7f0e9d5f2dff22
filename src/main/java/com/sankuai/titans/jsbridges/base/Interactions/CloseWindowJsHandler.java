package com.sankuai.titans.jsbridges.base.Interactions;

import android.app.Activity;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "closeWindow": closes the page's window, that is finishes the activity that holds it.
 */
public class CloseWindowJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        Activity activity = activity();
        if (activity == null || activity.isFinishing()) {
            jsCallbackError(-1, "no window to close");
            return;
        }
        jsCallback();
        activity.finish();
    }
}

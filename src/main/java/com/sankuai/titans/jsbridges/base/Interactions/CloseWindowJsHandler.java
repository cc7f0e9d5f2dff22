package com.sankuai.titans.jsbridges.base.Interactions;

import android.app.Activity;

import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "closeWindow": closes the page's window, that is finishes the activity that holds it.
 */
public class CloseWindowJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        ITitansContainerContext container = webPageContext() == null ? null : webPageContext().getContainerContext();
        Activity activity = container == null ? null : container.getActivity();
        if (activity == null || activity.isFinishing()) {
            jsCallbackError(-1, "no window to close");
            return;
        }
        jsCallback();
        activity.finish();
    }
}

package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "dismissLoadingView": the page is ready to be seen, so the container takes its loading view away.
 */
public class DismissLoadingViewJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        ITitansContainerContext container = containerContext();
        if (container == null) {
            jsCallbackError(-1, "no container");
            return;
        }
        container.dismissLoading();
        jsCallback();
    }
}

/*
 * Hides or shows the whole title bar view that the container window holds, as the page's flag
 * asks.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import android.view.View;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

/**
 * "setNavigationBarHidden": flag 1 hides the title bar, 0 shows it again.
 */
public class SetNavigationBarHiddenJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        ITitleBar titleBar = SetTitleJsHandler.titleBarOf(webPageContext());
        if (titleBar == null || titleBar.getView() == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        // Only flag exactly 1 hides the bar; a missing flag defaults to 0, and any other number,
        // such as 2, shows it.
        titleBar.getView().setVisibility(args().optInt("flag", 0) == 1 ? View.GONE : View.VISIBLE);
        jsCallback();
    }
}

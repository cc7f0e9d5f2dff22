package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

/**
 * "basic.webview.setHtmlTitle": the page's own (HTML) title goes to the title bar, as the title
 * the web view receives does.
 */
public class SetHtmlTitleJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        ITitleBar titleBar = SetTitleJsHandler.titleBarOf(webPageContext());
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        titleBar.setTitleText(args().optString("title"));
        jsCallback();
    }
}

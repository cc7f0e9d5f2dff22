package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.titlebar.ComplexButton;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "removeTitleBarElement": takes the element added under name out of the title bar; fails when
 * there is none.
 */
public class RemoveTitleBarElementJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        ComplexButton element = AddTitleBarElementJsHandler.findElement(titleBar, args().optString("name"));
        if (element == null) {
            jsCallbackError(-1, "element not found");
            return;
        }
        titleBar.removeView(element);
        jsCallback();
    }
}

package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.titlebar.ComplexButton;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "replaceTitleBarElement": shows the element added under name with the new type, content,
 * fontColor and fontSize; its taps now reach this call. Fails when there is no such element.
 */
public class ReplaceTitleBarElementJsHandler extends AbsJsHandler {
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
        if (AddTitleBarElementJsHandler.bind(this, element, args())) {
            jsCallback();
        }
    }
}

package com.sankuai.titans.jsbridges.base.uiextensions;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "setRRButton": sets the title bar's RR button as {@link SetLLButtonJsHandler} does the LL one.
 */
public class SetRRButtonJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        SetLLButtonJsHandler.setButton(this, args(), titleBar.getTitleRRBtn());
    }
}

package com.sankuai.titans.jsbridges.base.uiextensions;

import android.graphics.Color;
import android.view.View;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "resetTitleBar": takes every element the page added out of the title bar and shows the bar
 * again, white, with its title.
 */
public class ResetTitleBarJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        AddTitleBarElementJsHandler.removeElements(titleBar);
        SetSearchBarJsHandler.removeSearchBar(titleBar);
        titleBar.mTitleContent.setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setVisibility(View.VISIBLE);
        jsCallback();
    }
}

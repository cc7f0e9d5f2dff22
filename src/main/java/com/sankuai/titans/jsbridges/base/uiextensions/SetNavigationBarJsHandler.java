/*
 * Restyles the Titans title bar with the page's background and title colors, each applied only
 * when given, and sets the title when the key is present.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import android.graphics.Color;
import android.text.TextUtils;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "setNavigationBar": the title bar's background color and its title's color ("#RRGGBB" each),
 * and its title when given.
 */
public class SetNavigationBarJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        BaseTitleBar titleBar = SetLLButtonJsHandler.baseTitleBarOf(this);
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        String background = args().optString("backgroundColor");
        String titleColor = args().optString("titleColor");
        // Both colors parse in one try block, so a good backgroundColor followed by a bad
        // titleColor leaves the background already changed when the error is sent.
        try {
            if (!TextUtils.isEmpty(background)) {
                titleBar.setBackgroundColor(Color.parseColor(background));
            }
            if (!TextUtils.isEmpty(titleColor)) {
                titleBar.mTitleContent.setTextColor(Color.parseColor(titleColor));
            }
        } catch (IllegalArgumentException e) {
            jsCallbackError(-1, "bad color");
            return;
        }
        // has() lets an explicit empty title clear the text, while an absent key leaves the
        // current title as it is.
        if (args().has("title")) {
            titleBar.setTitleText(args().optString("title"));
        }
        jsCallback();
    }
}

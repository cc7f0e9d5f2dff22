/*
 * Parses the page's color argument, finds the container's web view and paints its background, then
 * answers success, or a -1 failure when the color won't parse or no web view is reachable.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import android.graphics.Color;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

/**
 * "setBackgroundColor": paints the web view behind the page in the given color ("#RRGGBB" or
 * "#AARRGGBB").
 */
public class SetBackgroundColorJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        int color;
        try {
            // Color.parseColor throws IllegalArgumentException on malformed text such as "#12",
            // which becomes the "bad color" error.
            color = Color.parseColor(args().optString("color"));
        } catch (IllegalArgumentException e) {
            jsCallbackError(-1, "bad color");
            return;
        }
        ITitansContainerContext container = containerContext();
        // Any null in the chain leaves webView null, so one check below covers them all.
        View webView = container == null || container.getWebView() == null ? null : container.getWebView().get();
        if (webView == null) {
            jsCallbackError(-1, "no web view");
            return;
        }
        webView.setBackgroundColor(color);
        jsCallback();
    }
}

/*
 * Shows the page's title in the first title bar found in the container's window, and provides the
 * lookup that the other title bar handlers share to reach that bar.
 */
package com.sankuai.titans.jsbridges.base.uiextensions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.titans.protocol.context.ITitansContainerContext;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

/**
 * "setTitle": shows the page's title text in the title bar.
 */
public class SetTitleJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        ITitleBar titleBar = titleBarOf(webPageContext());
        if (titleBar == null) {
            jsCallbackError(-1, "no title bar");
            return;
        }
        // A missing title argument sets the empty string.
        titleBar.setTitleText(args().optString("title"));
        jsCallback();
    }

    /**
     * The title bar that the page's container shows in its window, or null when it shows none.
     */
    static ITitleBar titleBarOf(ITitansWebPageContext page) {
        // A missing page, container, activity or window ends the search with null, which callers
        // report as "no title bar".
        ITitansContainerContext container = page == null ? null : page.getContainerContext();
        Activity activity = container == null ? null : container.getActivity();
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search in pre-order: a view that is itself an ITitleBar wins before its
     * children, and children are tried in index order, so the first match in that order is
     * returned.
     */
    private static ITitleBar find(View view) {
        if (view instanceof ITitleBar) {
            return (ITitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ITitleBar found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

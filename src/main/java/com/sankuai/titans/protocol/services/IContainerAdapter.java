package com.sankuai.titans.protocol.services;

import android.content.Context;

import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.webcompat.elements.ILoadingViewTemplate;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;
import com.sankuai.titans.protocol.webcompat.jshost.OnActivityFinishListener;

/**
 * What a page hands its web container: the scheme and URL parameter it is opened with, its title
 * bar, loading view and its own plugin. Each answer has the container's default.
 */
public abstract class IContainerAdapter {

    public abstract String scheme();

    /** Name of the argument that carries the page URL. */
    public String h5UrlParameterName() {
        return "url";
    }

    public boolean showTitleBar() {
        return true;
    }

    public boolean showDebugBar() {
        return false;
    }

    public boolean isShowTitleBarOnReceivedError() {
        return false;
    }

    /** Null gives the container's own title bar. */
    public ITitleBar getTitleBar(Context context) {
        return null;
    }

    public ITitleBarUISettings getTitansUISettings() {
        return null;
    }

    public OnActivityFinishListener getActivityFinishListener() {
        return null;
    }

    /** Null shows no loading view. */
    public ILoadingViewTemplate getLoadingViewTemplate() {
        return null;
    }

    public ITitansPlugin getBusinessPlugin() {
        return null;
    }

    /** Color behind the page; 0 keeps the web view's own. */
    public int getWebViewBackgroundColor(Context context) {
        return 0;
    }
}

package com.sankuai.titans.protocol.adaptor;

import android.content.Context;

import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarEntity;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

/**
 * What the host app gives the web container framework at init: its web views, title bars,
 * plugins, services and facts about itself.
 */
public interface ITitansAppAdaptor {
    IWebView getIWebView(Context context, String url);

    boolean canWebViewDownload(String url);

    IAppTitansPlugin getAppTitansPlugin();

    DynamicTitleBarEntity getDynamicTitleBar();

    IServiceManager getServiceManager();

    void onCookieChange(CookieChangeListener listener);

    ITitleBar getTitleBar(Context context);

    IAppTitansInfo getAppInfo();
}

/*
 * Configures a Titans container for WebViewFragment: getBusinessPlugin supplies a new
 * GlobalPayWebViewPlugin bound to the fragment, which routes page events to
 * GlobalPayWebPageLifeCycle. It also builds a white title bar with black button text, an empty
 * title and no close button, names the URL parameter url, and decides title bar visibility from
 * the fragment's original URL.
 */
package com.sankuai.globalpay.launcher.webview;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

public final class WebViewContainerAdapter extends IContainerAdapter {
    public final WebViewFragment fragment;

    public WebViewContainerAdapter(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override // com.sankuai.titans.protocol.services.IContainerAdapter
    public final ITitansPlugin getBusinessPlugin() {
        return new GlobalPayWebViewPlugin(this.fragment);
    }

    @Override // com.sankuai.titans.protocol.services.IContainerAdapter
    public final ITitleBar getTitleBar(Context context) {
        BaseTitleBar baseTitleBar = new BaseTitleBar(context);
        // -16777216 is opaque black as an ARGB int, and -1 below is opaque white.
        baseTitleBar.getTitleLLBtn().setTextColor(-16777216);
        baseTitleBar.getTitleLRBtn().setTextColor(-16777216);
        baseTitleBar.getTitleRLBtn().setTextColor(-16777216);
        baseTitleBar.getTitleRRBtn().setTextColor(-16777216);
        baseTitleBar.getTitleContent().setTitleText("");
        baseTitleBar.setBackgroundColor(-1);
        baseTitleBar.setTitleBarBtnCloseShow(false);
        return baseTitleBar;
    }

    @Override // com.sankuai.titans.protocol.services.IContainerAdapter
    public final String h5UrlParameterName() {
        return "url";
    }

    @Override // com.sankuai.titans.protocol.services.IContainerAdapter
    public final String scheme() {
        return "";
    }

    @Override // com.sankuai.titans.protocol.services.IContainerAdapter
    public final boolean showTitleBar() {
        WebViewFragment webViewFragment = this.fragment;
        if (webViewFragment == null || TextUtils.isEmpty(webViewFragment.getOriginalUrl())) {
            return super.showTitleBar();
        }
        // Substring test on the whole URL: a query with notitlebar=1 hides the bar, and so do
        // notitlebar=10 or xnotitlebar=1; a null fragment or empty URL falls back to the base
        // default.
        return true ^ webViewFragment.getOriginalUrl().contains("notitlebar=1");
    }
}

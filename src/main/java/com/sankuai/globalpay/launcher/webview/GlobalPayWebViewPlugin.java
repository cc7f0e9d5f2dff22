/*
 * Registers with Titans as a plugin whose page lifecycle is GlobalPayWebPageLifeCycle bound to the
 * given fragment, with an empty container lifecycle, no debug item and no work when Titans is
 * ready. Each lifecycle getter builds a new object per call, so nothing is kept between calls
 * except the fragment they all refer to.
 */
package com.sankuai.globalpay.launcher.webview;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

/**
 * The annotation takes its name and version from the constants below and lists no events.
 */
@TitansPlugin(events = {}, name = GlobalPayWebViewPlugin.PLUGIN_NAME, version = GlobalPayWebViewPlugin.PLUGIN_VERSION)
public final class GlobalPayWebViewPlugin implements ITitansPlugin {
    public static final String PLUGIN_NAME = "GlobalPayWebViewPlugin";
    public static final String PLUGIN_VERSION = "1.0.0";
    public final WebViewFragment webViewFragment;

    public GlobalPayWebViewPlugin(WebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.ITitansPlugin
    public final IContainerLifeCycle getContainerLifeCycle() {
        return new EmptyContainerLifeCycle();
    }

    @Override // com.sankuai.titans.protocol.lifecycle.ITitansPlugin
    public final View getDebugItem(Activity activity) {
        return null;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.ITitansPlugin
    public final IWebPageLifeCycle getWebPageLifeCycle() {
        return new GlobalPayWebPageLifeCycle(this.webViewFragment);
    }

    @Override // com.sankuai.titans.protocol.lifecycle.ITitansPlugin
    public final void onTitansReady(ITitansContext iTitansContext) {
    }
}

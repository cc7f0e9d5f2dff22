/*
 * Configures the Titans container that ThreeDSCardWebActivity returns from getIContainerAdapter:
 * the scheme it answers to, the query parameter carrying the page URL, its title-bar settings and
 * its business plugin.
 */
package com.sankuai.globalpay.launcher.activity;

import com.sankuai.globalpay.service.container.webview.AnalyzeParamsPlugin;
import com.sankuai.globalpay.service.container.webview.TitleBarSettings;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;

public final class CardWebAdapter extends IContainerAdapter {

    @Override
    public final String scheme() {
        return "sailorpayment://threeds/web";
    }

    @Override
    public final String h5UrlParameterName() {
        return "url";
    }

    /**
     * Each call builds a fresh settings object, as getBusinessPlugin does with its plugin.
     */
    @Override
    public final ITitleBarUISettings getTitansUISettings() {
        return new TitleBarSettings();
    }

    @Override
    public final ITitansPlugin getBusinessPlugin() {
        return new AnalyzeParamsPlugin();
    }
}

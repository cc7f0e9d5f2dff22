/*
 * Configures the web container for the apppayment web scheme. The page address is read from the
 * url parameter, AnalyzeParamsPlugin is attached as the business plugin and TitleBarSettings
 * styles the title bar. Each getter returns a new instance on every call.
 */
package com.sankuai.globalpay.service.ui.page;

import com.sankuai.globalpay.service.container.webview.AnalyzeParamsPlugin;
import com.sankuai.globalpay.service.container.webview.TitleBarSettings;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;

public final class NewContainerAdapter extends IContainerAdapter {

    @Override
    public String h5UrlParameterName() {
        return "url";
    }

    @Override
    public String scheme() {
        return "apppayment://www.pay.example/web";
    }

    @Override
    public ITitansPlugin getBusinessPlugin() {
        return new AnalyzeParamsPlugin();
    }

    @Override
    public ITitleBarUISettings getTitansUISettings() {
        return new TitleBarSettings();
    }
}

/*
 * Configures the web container for the pay_common_webview scheme. The page address is read from
 * the url parameter, TitansBaseTopPlugin is attached as the business plugin and TitleBarSettings
 * styles the title bar. Each getter returns a new instance on every call.
 */
package com.sankuai.globalpay.service.ui.page;

import com.sankuai.globalpay.service.container.webview.TitleBarSettings;
import com.sankuai.globalpay.service.container.webview.TitansBaseTopPlugin;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;

public final class CommonContainerAdapter extends IContainerAdapter {

    @Override
    public String h5UrlParameterName() {
        return "url";
    }

    @Override
    public String scheme() {
        return "pay_common_webview";
    }

    @Override
    public ITitansPlugin getBusinessPlugin() {
        return new TitansBaseTopPlugin();
    }

    @Override
    public ITitleBarUISettings getTitansUISettings() {
        return new TitleBarSettings();
    }
}

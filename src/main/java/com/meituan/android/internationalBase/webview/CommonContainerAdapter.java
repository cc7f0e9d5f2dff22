/*
 * Supplies the fixed values a Titans web container reads: the scheme name, the query parameter
 * that carries the H5 URL, and new business plugin and title bar settings objects.
 */
package com.meituan.android.internationalBase.webview;

import com.sankuai.globalpay.service.container.webview.TitansBaseTopPlugin;
import com.sankuai.globalpay.service.container.webview.TitleBarSettings;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;

/**
 * Titans容器适配配置
 */
public final class CommonContainerAdapter extends IContainerAdapter {

    @Override
    public final String scheme() {
        return "pay_common_webview";
    }

    @Override
    public final String h5UrlParameterName() {
        return "url";
    }

    @Override
    public final ITitansPlugin getBusinessPlugin() {
        // Each call builds a new plugin, so callers never share one instance.
        return new TitansBaseTopPlugin();
    }

    @Override
    public final ITitleBarUISettings getTitansUISettings() {
        return new TitleBarSettings();
    }
}

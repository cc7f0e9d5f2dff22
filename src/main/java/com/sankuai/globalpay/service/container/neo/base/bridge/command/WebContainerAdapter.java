/*
 * Configures the TitansFragment that BridgeRunnable opens: the page URL is read from the "url"
 * argument, the scheme is empty and no title bar is shown.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import com.sankuai.titans.protocol.services.IContainerAdapter;

public final class WebContainerAdapter extends IContainerAdapter {
    @Override
    public final String h5UrlParameterName() {
        return "url";
    }

    @Override
    public final String scheme() {
        return "";
    }

    @Override
    public final boolean showTitleBar() {
        return false;
    }
}

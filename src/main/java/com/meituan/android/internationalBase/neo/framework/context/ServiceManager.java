package com.meituan.android.internationalBase.neo.framework.context;

import com.meituan.android.internationalBase.neo.base.service.PageLoadService;
import com.meituan.android.internationalBase.neo.protocol.services.NetworkService;

/**
 * The services the neo framework gives its plugins and bridges.
 */
public interface ServiceManager {
    Logger getLogger();

    NetworkService getNetworkService();

    PageLoadService getPageLoadService();

    /**
     * The neo log: each call writes the given messages as one line.
     */
    interface Logger {
        void l(String... messages);
    }
}

/*
 * Lazily creates one NVDefaultNetworkService per holder through the subclass's createService,
 * using double-checked locking on the holder. The config passed on the call that creates the
 * service is the one used; once the service is set, later calls return it and ignore their config.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.sankuai.meituan.kernel.net.NetConfig;

public abstract class NetworkServiceHolder {
    public volatile NVDefaultNetworkService service;

    /**
     * 获取线程安全的实例
     */
    public final NVDefaultNetworkService getService(NetConfig config) {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    service = createService(config);
                }
            }
        }
        return service;
    }

    /**
     * 由子类定义具体的创建逻辑
     */
    public abstract NVDefaultNetworkService createService(NetConfig config);
}

/*
 * A BaseRetrofitService that names "defaultnvnetwork" as its call factory type and works out its
 * base URL each time it is asked. getBaseUrl picks a platform host from a configured URL pair
 * through CompassUtil, passes that host together with the SecurityHelper context to another
 * helper, and returns the host.
 */
package com.sankuai.sailor.infra.base.network.retrofit.failover;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.base.network.retrofit.BaseRetrofitService;
import com.sankuai.sailor.infra.base.network.retrofit.ServiceDomain;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.util.List;

public final class DefaultNvNetworkService extends BaseRetrofitService {
    public DefaultNvNetworkService(List<ServiceDomain> list) {
        super(list);
    }

    @Override
    public final String callFactoryType() {
        return "defaultnvnetwork";
    }

    @Override
    public final String getBaseUrl() {
        Context context = SecurityHelper.getContext();
        String platformHost = CompassUtil.getPlatformHost(
                (String) Props.UriProps.UrlPairs.getKeetaCProductUrl().first,
                (String) Props.UriProps.UrlPairs.getKeetaCProductUrl().second);
        e0.e(context, platformHost);
        return platformHost;
    }
}

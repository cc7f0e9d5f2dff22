/*
 * Rx action that reports each emitted response's status code, with a URL fixed at construction, to
 * RecoveryManager.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.dianping.nvnetwork.HttpResponse2;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.sailor.compass.recovery.RecoveryManager;

public final class RecoveryStatusCallback implements rx.functions.Action1 {

    /**
     * Sent unchanged with every code this action reports.
     */
    public final String url;

    public RecoveryStatusCallback(final String url) {
        this.url = url;
    }

    @Override
    public final void call(Object response) {
        // Expects an HttpResponse2 response; any other type fails the cast. Reports only while connected.
        int code = ((HttpResponse2)response).statusCode();
        if (NetWorkUtils.isNetworkConnected(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext())) {
            RecoveryManager.getInstance().reportError(code, this.url);
       }
    }

}

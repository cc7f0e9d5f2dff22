package com.dianping.dataservice.mapi.utils;

import android.os.Handler;

import com.dianping.nvnetwork.Request;

/**
 * One mapi request together with the handler that its answers are delivered on.
 */
public final class MapiCall {
    public final Handler handler;
    public final Request request;

    public MapiCall(Handler handler, Request request) {
        this.handler = handler;
        this.request = request;
    }
}

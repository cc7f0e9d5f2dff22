package com.sankuai.globalpay.service.registry.net;

import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;

import java.io.IOException;

/**
 * Executes a request and returns its response.
 */
public interface NetworkExecutor {

    /**
     * Returns the response directly; I/O failures reach the caller as IOException.
     */
    HttpResponse2 execute(RequestRetrier retrier) throws IOException;
}

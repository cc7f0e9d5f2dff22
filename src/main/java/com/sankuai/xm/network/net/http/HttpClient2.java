/*
 * Client whose newCall wraps a Request2 together with this client in an HttpCall; init only passes
 * a fixed tag to an external call.
 */
package com.sankuai.xm.network.net.http;

import com.sankuai.xm.network.net.BaseClient;
import com.sankuai.xm.network.net.Request2;

public final class HttpClient2 extends BaseClient {

    public HttpClient2() {}

    public void init() {
        com.facebook.react.common.network.a_2.l("HttpClient::init");
    }

    public HttpCall newCall(Request2 request) {
        return new HttpCall(this, request);
    }
}

/*
 * Hands out HttpURLConnection objects backed by the shared Cronet engine while Cronet is enabled,
 * and returns null otherwise, so the caller gets no Cronet connection when the engine is off.
 */
package com.sankuai.sailor.ability.base;

import com.meituan.cronet.CronetManager;

import dianping.com.nvlinker.stub.IHttpURLConnectionProvider;

import java.net.HttpURLConnection;
import java.net.URL;

import org.chromium.meituan.net.urlconnection.CronetHttpURLConnection;

public final class CronetConnectionProvider implements IHttpURLConnectionProvider {

    @Override
    public HttpURLConnection provide(URL url) {
        if (CronetManager.getInstance().isEnabled()) {
            return new CronetHttpURLConnection(url, CronetManager.getInstance().getEngine());
        }
        return null;
    }
}

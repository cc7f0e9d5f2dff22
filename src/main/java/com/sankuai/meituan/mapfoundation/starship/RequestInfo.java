/*
 * Snapshot of an e0 used by CallExchange: the URL, headers, query parameters and, when present, a
 * BodyWriter for the body. The maps are mutable and returned directly, so an executor can edit
 * headers and queryParams before CallExchange.executeRequest rebuilds the request from them.
 * EncodedBody turns a content type and bytes into an f0 for HttpClient2's raw calls.
 */
package com.sankuai.meituan.mapfoundation.starship;

import android.net.Uri;

import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.r;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class RequestInfo {
    public BodyWriter body;
    public final String url;
    public final HashMap headers;
    public final HashMap queryParams;

    public RequestInfo(e0 request) {
        this.url = request.l();
        this.headers = new HashMap();
        // A header repeated under one name keeps only its last value, because each one is put into
        // a HashMap.
        if (request.d() != null) {
            Iterator headerIterator = request.d().iterator();
            while (headerIterator.hasNext()) {
                r header = (r) headerIterator.next();
                this.headers.put(header.a(), header.b());
            }
        }
        this.queryParams = new HashMap();
        // Uri.getQueryParameter returns the first decoded value of a repeated name, so ?a=1&a=2
        // yields a=1.
        Uri uri = Uri.parse(request.l());
        Set queryParamSet = uri.getQueryParameterNames();
        if (queryParamSet != null && !queryParamSet.isEmpty()) {
            Iterator queryIterator = queryParamSet.iterator();
            while (queryIterator.hasNext()) {
                String queryParamKey = (String) queryIterator.next();
                this.queryParams.put(queryParamKey, uri.getQueryParameter(queryParamKey));
            }
        }
        // 表单请求体中的字段也并入查询参数
        if (request.a() instanceof com.sankuai.meituan.retrofit2.o) {
            // A form field with the same name as a URL parameter overwrites it, so URL ?x=1 with
            // form x=2 leaves x=2.
            com.sankuai.meituan.retrofit2.o formBody = (com.sankuai.meituan.retrofit2.o) request.a();
            for (int i = 0; i < formBody.c(); i++) {
                this.queryParams.put(formBody.a(i), formBody.b(i));
            }
        }
        // BodyWriter reads request.a() at each call, so it always reflects the original body, not
        // edits made to queryParams.
        if (request.a() != null) {
            this.body = new BodyWriter(request);
        }
    }

    public final BodyWriter getBody() {
        return this.body;
    }

    public final HashMap getHeaders() {
        return this.headers;
    }

    public final HashMap getQueryParams() {
        return this.queryParams;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * 编码后的 HTTP 请求体。
     */
    public static final class EncodedBody {
        public final f0 body;

        public EncodedBody(String contentType, byte[] content) {
            this.body = com.sankuai.meituan.retrofit2.f0.c(contentType, content);
        }

        public final f0 getBody() {
            return this.body;
        }
    }
}

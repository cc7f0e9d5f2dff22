/*
 * Immutable name-value pair used for request and response headers; the name's case is kept, and
 * HttpRequest2 compares names ignoring case.
 */
package com.sankuai.globalpay.service.registry.net;

/**
 * Header present with the name-value pair.
 */
public final class HttpHeader {

    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}

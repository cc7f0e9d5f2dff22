package com.sankuai.titans.protocol.utils;

/**
 * The answer to a certificate error of a page: go on loading, or stop.
 */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}

/*
 * Carries a request's status code, response headers as name-to-value strings, and body text.
 */
package com.sankuai.meituan.kernel.net.msi;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * The reply of request.
 */
@MsiSupport
public class RequestResponse {
    public int statusCode;
    public Map<String, String> header;
    public String data;
}

package com.sankuai.meituan.kernel.net.msi;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * The arguments of request: the address, the HTTP method (GET when absent), the headers, the
 * body and a timeout in milliseconds (none when 0).
 */
@MsiSupport
public class RequestParam {
    public String url;
    public String method;
    public Map<String, String> header;
    public String data;
    public long timeout;
}

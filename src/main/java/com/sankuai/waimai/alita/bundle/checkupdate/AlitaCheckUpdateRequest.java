package com.sankuai.waimai.alita.bundle.checkupdate;

import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

/**
 * One update check: the environment (test or prod host and cache), the call factory to send it
 * with (null for the URLConnection one) and the fields copied into the request body.
 */
public class AlitaCheckUpdateRequest {
    public boolean isAlitaDevelop;
    public RawCall.Factory callFactory;
    public String app;
    public String appVersion;
    public String channel;
    public String platform;
    public String sdkVersion;
    public String uuid;
    public List bundles;
}

package com.sankuai.waimai.alita.bundle.checkupdate;

import java.util.List;

/**
 * The body of a check-update request: the app's identity and the bundles it holds, sent as JSON.
 */
public class AlitaCheckUpdateParam {
    public String app;
    public String appVersion;
    public String channel;
    public String platform;
    public String sdkVersion;
    public String uuid;
    public List bundles;
}

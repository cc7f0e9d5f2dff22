package com.sankuai.meituan.mtimageloader.config;

import java.util.List;

/**
 * The "cdn_resize_host_whitelist" Horn config: the CDN hosts whose images may be resized.
 */
public class CDNConfig {
    public List<String> hosts;
}

package com.meituan.android.knb.security;

import java.util.Arrays;
import java.util.List;

/**
 * URL安全白名单配置
 */
public final class UrlWhitelist {

    /**
     * 允许的schemes
     */
    public static final List<String> schemes = Arrays.asList("https");

    /**
     * 域名白名单
     */
    public static final List<String> whitelistedHosts = Arrays.asList(
        "host01.example",
        "host02.example",
        "host03.example",
        "host04.example",
        "host05.example",
        "host06.example",
        "host07.example",
        "host08.example",
        "host09.example",
        "host10.example",
        "host11.example",
        "host12.example",
        "host13.example",
        "host14.example"
    );

    /**
     * Same list as whitelistedHosts
     */
    public static final List<String> whitelistedHostsAlias = whitelistedHosts;

    /**
     * 自定义scheme
     */
    public static final List<String> internalSchemes = Arrays.asList(
        "imeituan",
        "yoda"
    );
}

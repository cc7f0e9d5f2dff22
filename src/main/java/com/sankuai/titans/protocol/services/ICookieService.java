package com.sankuai.titans.protocol.services;

import java.util.Set;

/**
 * The host's cookies that the web container writes for its pages: which names, on which domains,
 * with which values.
 */
public interface ICookieService {
    Set<String> getSupportKeys();

    Set<String> getSupportDomains(String key);

    String getCookieValue(String key);
}

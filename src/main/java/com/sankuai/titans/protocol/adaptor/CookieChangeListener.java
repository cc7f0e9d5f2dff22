package com.sankuai.titans.protocol.adaptor;

import java.util.Map;

/**
 * Takes the cookies that the web container writes for its pages, by name.
 */
public interface CookieChangeListener {
    void updateCookies(Map<String, String> cookies);
}

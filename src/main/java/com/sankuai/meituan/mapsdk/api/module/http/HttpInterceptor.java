package com.sankuai.meituan.mapsdk.api.module.http;

/**
 * An interceptor that a map HTTP client (mapfoundation.starship.HttpClient2) is given through
 * addInterceptor.
 */
public interface HttpInterceptor {
}

package com.meituan.msi.context;

/**
 * Tells, for an API, the share of its calls whose duration is reported, in 1/10000 (negative when
 * the API is unknown).
 */
public interface ApiPathMapper {
    int getSampleRate(String scope, String name);
}

package com.sankuai.waimai.machpro.adapter;

/**
 * The host's clock, which may be corrected against a server.
 */
public interface ClockAdapter {

    long currentTimeMillis();
}

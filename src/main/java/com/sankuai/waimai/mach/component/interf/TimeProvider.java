package com.sankuai.waimai.mach.component.interf;

/**
 * The clock Mach templates read the current time from; a host may hand in a server-synced one.
 */
public interface TimeProvider {
    long currentTimeMillis();
}

/*
 * Contract for one experiment entry: a registry key, its raw value, an optional config object and
 * two group checks.
 */
package com.sankuai.meituan.mtlive.core.arena;

public interface ArenaConfig {
    Object getConfig();

    String getKey();

    String getValue();

    boolean isBase();

    boolean isTest();
}

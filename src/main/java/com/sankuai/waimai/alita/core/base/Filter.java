package com.sankuai.waimai.alita.core.base;

/**
 * Decides whether a target may pass.
 */
public interface Filter {
    boolean isAllowed(Object target);
}

package com.dianping.sdk.pike.service;

/**
 * Stands in for the pike value service of dynamic layout templates. The tree's pike connection
 * keeps no values by key (its tunnel is out of the build), so every key reads as absent and the
 * template falls back to its own variable store (DynamicLayoutController.getStoredValue).
 */
public final class PikeServiceProvider implements ValueProvider {
    @Override
    public String getValue(String key) {
        return null;
    }
}

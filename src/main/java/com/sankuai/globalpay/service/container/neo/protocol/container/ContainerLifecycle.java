/*
 * Foreground and background callbacks for a container. executeRust returns an empty string unless
 * an implementer overrides it.
 */
package com.sankuai.globalpay.service.container.neo.protocol.container;

public interface ContainerLifecycle {
    void onForeground();

    void onBackground();

    default String executeRust(String functionName, Object... args) {
        return "";
    }
}

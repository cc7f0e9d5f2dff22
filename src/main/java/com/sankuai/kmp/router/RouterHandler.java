/*
 * Provides one static RouterHandler, a KmpBridge that declares no methods of its own.
 */
package com.sankuai.kmp.router;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class RouterHandler implements KmpBridge {

    @NotNull
    public static final RouterHandler instance = new RouterHandler();

}

/*
 * Provides one static ScanHandler, a KmpBridge with no members of its own.
 */
package com.sankuai.kmp.scan;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class ScanHandler implements KmpBridge {

    @NotNull
    public static final ScanHandler instance = new ScanHandler();

}

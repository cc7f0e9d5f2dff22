/*
 * Marker bridge singleton: it implements KmpBridge and declares nothing but its shared INSTANCE.
 */
package com.sankuai.kmp.common;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class CommonBridge implements KmpBridge {
    @NotNull
    public static final CommonBridge INSTANCE = new CommonBridge();
}

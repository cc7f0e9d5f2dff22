/*
 * Marker bridge singleton that implements KmpBridge and has no other members.
 */
package com.sankuai.kmp.im;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class ImBridge implements KmpBridge {
    @NotNull
    public static final ImBridge INSTANCE = new ImBridge();
}

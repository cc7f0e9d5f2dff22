/*
 * Marker bridge singleton: it implements KmpBridge and declares nothing but its shared INSTANCE.
 */
package com.sankuai.kmp.account;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

public final class AccountBridge implements KmpBridge {
    @NotNull
    public static final AccountBridge INSTANCE = new AccountBridge();
}

package com.sankuai.kmp.account;

import com.sankuai.kmp.bridge.AdapterHolder;
import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;

/**
 * 账号提供者
 */
public final class AccountProvider extends AdapterHolder<KmpBridge> {
    /**
     * Holds any KMP bridge; no narrower interface is enforced.
     */
    @NotNull
    public static final AccountProvider INSTANCE = new AccountProvider();
}

package com.sankuai.kmp.account;

import com.sankuai.kmp.bridge.AdapterHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 账号提供者
 */
public final class AccountProvider extends AdapterHolder<Object> {
    /**
     * Adapter type is Object, so no interface is enforced on what it holds.
     */
    @NotNull
    public static final AccountProvider INSTANCE = new AccountProvider();
}

/*
 * Writes false under key original_vip in the CipStorage store named sailor_channel_override,
 * opened with mode SHAREPEREFENCE_BOOLEAN; each call overwrites any earlier value for that key.
 */
package com.sankuai.sailor;

import com.meituan.android.cipstorage.CipStorage;

import org.jetbrains.annotations.NotNull;

public final class ChannelOverrideConfig {

    private static final int SHAREPEREFENCE_BOOLEAN = 1;
    private static final String KEY_ORIGINAL_VIP = "original_vip";
    private static final String SAILOR_SHAREPEREFENCE = "sailor_channel_override";

    public static void applyOriginalVipFlag(@NotNull SailorApplication app) {
        CipStorage.getInstance(app, SHAREPEREFENCE_BOOLEAN, SAILOR_SHAREPEREFENCE).setBoolean(KEY_ORIGINAL_VIP, false);
    }
}

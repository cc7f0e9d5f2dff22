/*
 * Static helpers for an agreement flag: both pass the name channel_agree_privacy and the key
 * has_agree_privacy, the reader with false and the writer with true, and nothing here writes
 * false.
 */
package com.sankuai.sailor.baseadapter.privacy;

import android.content.Context;

import com.meituan.android.cipstorage.d0;

import org.jetbrains.annotations.Nullable;

/**
 * 隐私协议 同意状态暂存
 */
public final class PrivacyAgreementStore {

    public static boolean isPrivacyAgreed(@Nullable Context context) {
        return d0.F(context, "channel_agree_privacy").g("has_agree_privacy", false);
    }

    public static void setPrivacyAgreed(@Nullable Context context) {
        d0.F(context, "channel_agree_privacy").Y("has_agree_privacy", true);
    }
}

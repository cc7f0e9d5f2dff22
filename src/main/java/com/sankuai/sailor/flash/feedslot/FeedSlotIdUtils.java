package com.sankuai.sailor.flash.feedslot;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FeedSlot 槽位 ID 工具：生成和解析带 param 的 unique slot_id。
 */
public final class FeedSlotIdUtils {

    private static final String BASE_SLOT_ID = "native_sailor_c_home_page_feedslot_slot";
    private static final String PARAM_SEPARATOR = "#";

    /**
     * 生成带 param 的 unique slot_id。
     *
     * <ul>
     *   <li>null/空 → 基础 ID</li>
     *   <li>非空 → 基础 ID#URL编码(param)</li>
     * </ul>
     */
    @NonNull
    public static String buildSlotId(@Nullable String param) {
        if (TextUtils.isEmpty(param)) {
            return BASE_SLOT_ID;
        }
        // Example: param "a b" gives "native_sailor_c_home_page_feedslot_slot#a%20b". A '#' inside
        // param is encoded as %23, so the first '#' is always the separator.
        return BASE_SLOT_ID + PARAM_SEPARATOR + Uri.encode(param);
    }

    /**
     * 判断 slot_id 是否属于 FeedSlot（基础 ID 或带 #param 的后缀形式）。
     */
    public static boolean isFeedSlot(@Nullable String slotId) {
        if (TextUtils.equals(slotId, BASE_SLOT_ID)) {
            return true;
        }
        // Matches by prefix only; an ID that is exactly the base plus "#" also counts.
        return !TextUtils.isEmpty(slotId) && slotId.startsWith(BASE_SLOT_ID + PARAM_SEPARATOR);
    }

    /**
     * 从 buildSlotId 生成的 unique slot_id 中提取编码前的原始 param 字符串。
     *
     * <p>逆向 buildSlotId：
     * <ul>
     *   <li>基础ID（不带#）→ null（无 param）</li>
     *   <li>基础ID#编码值 → Uri.decode() 还原原始 param</li>
     * </ul>
     *
     * @param slotId buildSlotId 生成的 unique slot_id，或 null
     * @return 原始 param 字符串，无 param 时返回 null
     */
    @Nullable
    public static String extractSlotParam(@Nullable String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }
        // 原有 slot_id 无 #param（如 native_sailor_c_home_page_feedslot_slot）
        if (!slotId.startsWith(BASE_SLOT_ID + PARAM_SEPARATOR)) {
            return null;
        }
        // Takes everything after the separator. For "base#" this returns an empty string, not
        // null.
        String encodedParam = slotId.substring((BASE_SLOT_ID + PARAM_SEPARATOR).length());
        return Uri.decode(encodedParam);
    }
}

/*
 * Takes a snapshot of the clipboard once, at construction, as the text of the first item in the
 * primary clip. It keeps "" when there is no clip, no item or null text, or when any Throwable
 * occurs, so clipboardCode is never null.
 */
package com.sankuai.sailor.kdoe.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板信息
 */
public final class ClipboardInfo {
    /**
     * 剪切板码
     */
    public final String clipboardCode;

    public ClipboardInfo(Activity activity) {
        // 初始化剪切板码
        String code = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only item 0 is read; coerceToText converts a non-text item to text using the
                    // activity.
                    ClipData.Item item = clipData.getItemAt(0);
                    CharSequence charSequence = item.coerceToText(activity);
                    code = charSequence != null ? charSequence.toString() : "";
                }
            }
        } catch (Throwable ignored) {
        }
        this.clipboardCode = code;
    }

    /**
     * 获取调试信息字符串
     */
    public String toDebugString() {
        // For a clip holding abc the result is "userAgent= || clipboardCode=abc".
        StringBuilder sb = new StringBuilder();
        String userAgent = "";
        sb.append("userAgent=").append(userAgent);
        sb.append(" || ").append("clipboardCode=").append(clipboardCode != null ? clipboardCode : "");
        return sb.toString();
    }
}

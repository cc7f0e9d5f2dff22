package com.meituan.android.dynamiclayout.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts the text a layout asks to copy on the system clipboard.
 */
public class ClipboardHandler {

    /**
     * Returns false when the clipboard service is not available.
     */
    public boolean copy(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }
}

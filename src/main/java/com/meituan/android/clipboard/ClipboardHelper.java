package com.meituan.android.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads and writes the clipboard for a business. Each call names the business and its privacy
 * token; nothing works before ClipboardInitializer.init.
 */
public final class ClipboardHelper {

    /** The clipboard cannot be reached: not initialised, or no clipboard service. */
    public static final int CODE_UNAVAILABLE = -1;
    /** The platform refused the read (the app is not in focus, or the user turned it off). */
    public static final int CODE_REFUSED = -2;

    private ClipboardHelper() {
    }

    /**
     * Puts plain text on the clipboard under the label.
     *
     * @throws IllegalStateException when the clipboard cannot be reached
     */
    public static void setText(CharSequence text, String label, String privacyToken) {
        ClipboardManager clipboard = clipboard();
        if (clipboard == null) {
            throw new IllegalStateException("clipboard is not available");
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * The text of the clipboard's first item, or null when it is empty; the listener hears
     * whether the read went through.
     */
    public static CharSequence getText(String privacyToken, String business, ClipboardListener listener) {
        ClipboardManager clipboard = clipboard();
        if (clipboard == null) {
            if (listener != null) {
                listener.onFail(CODE_UNAVAILABLE, new IllegalStateException("clipboard is not available"));
            }
            return null;
        }
        CharSequence text = null;
        try {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                text = clip.getItemAt(0).coerceToText(ClipboardInitializer.sContext);
            }
        } catch (SecurityException e) {
            if (listener != null) {
                listener.onFail(CODE_REFUSED, e);
            }
            return null;
        }
        if (listener != null) {
            listener.onSuccess();
        }
        return text;
    }

    private static ClipboardManager clipboard() {
        Context context = ClipboardInitializer.sContext;
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}

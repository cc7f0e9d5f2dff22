package com.sankuai.sailor.baseadapter.utils;

import android.content.Context;

import java.io.IOException;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The raw resource as UTF-8 text, or null when reading it fails.
     */
    public static String readRawText(Context context, int resId) {
        try {
            return StreamUtils.readStreamAsString(context.getResources().openRawResource(resId));
        } catch (IOException e) {
            return null;
        }
    }
}

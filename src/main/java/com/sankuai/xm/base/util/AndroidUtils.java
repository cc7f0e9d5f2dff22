package com.sankuai.xm.base.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;

import java.io.File;

/**
 * The IM SDK's access to the platform: content resolver and file uris.
 */
public final class AndroidUtils {
    private static final String TOKEN = "dx_sdk";

    private AndroidUtils() {
    }

    public static PrivacyContentResolver getContentResolver(Context context) {
        return Privacy.createContentResolver(context, TOKEN);
    }

    /** The content uri under which the given provider authority shares a file. */
    public static Uri getUriForFile(Context context, File file, String authority) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}

package com.meituan.android.base.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public final class ImageUrlHelper {
    public static String getWebpUrl(String url) {
        // The Nokia_X model skips every check, so even a null URL comes back as is.
        if ("Nokia_X".equals(Build.MODEL)) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.toLowerCase().endsWith(".webp")) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        // Images on these hosts get the ".webp" variant of the URL
        if(!TextUtils.isEmpty(host) && (host.contains("p0.cdn.example") || host.contains("p1.cdn.example") || host.contains("img.cdn.example"))) {
            return url.concat(".webp");
        } else {
            return url;
        }
    }
}

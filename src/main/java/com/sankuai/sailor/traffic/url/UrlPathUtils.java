/*
 * Removes fixed marketing segments from a URL's path and rebuilds the URL with its other parts
 * kept; empty input, or a URL without a path, comes back unchanged.
 */
package com.sankuai.sailor.traffic.url;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlPathUtils {

    /**
     * Strip known marketing path segments like /marketTransfer and /external.
     */
    public static String stripMarketPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        String newPath = path.replace("/marketTransfer", "")
                .replace("/markettransfer", "")
                .replace("/marketTrasfer", "")
                .replace("/external", "");
        return uri.buildUpon().path(newPath).build().toString();
    }
}

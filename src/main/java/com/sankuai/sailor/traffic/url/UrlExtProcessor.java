package com.sankuai.sailor.traffic.url;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Adds the guide response's ext entries to the landing url as query parameters. Entries the url
 * already carries keep their value; null values are skipped.
 */
public final class UrlExtProcessor {

    public static final class Holder {
        public static final UrlExtProcessor INSTANCE = new UrlExtProcessor();
    }

    public static UrlExtProcessor getInstance() {
        return Holder.INSTANCE;
    }

    public String process(String url, Map<String, Object> ext) {
        if (TextUtils.isEmpty(url) || ext == null || ext.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, Object> entry : ext.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null || uri.getQueryParameter(entry.getKey()) != null) {
                continue;
            }
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}

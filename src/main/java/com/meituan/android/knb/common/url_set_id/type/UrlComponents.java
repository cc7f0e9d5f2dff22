/*
 * Holds the parts UrlParser extracts from a URL; port is an empty string when the URL names none,
 * and path is at least "/".
 */
package com.meituan.android.knb.common.url_set_id.type;

public final class UrlComponents {
    public String scheme;
    public String host;
    public String port;
    public String path;
}

/*
 * Describes one download: source URL, target file, whether to resume from a breakpoint, request
 * headers and tags, plus network type and business fields set after construction. DownloadTask
 * turns the headers into its GET request and reads the breakpoint flag.
 */
package com.sankuai.meituan.retrofit2.downloader;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class DownloadRequest {
    public final HashSet tags = new HashSet();
    public NetworkType networkType;
    public final String url;
    public final File file;
    /**
     * Insertion-ordered, so headers reach RequestHeaders.fromMap in the order they were added; a
     * repeated name replaces the earlier value.
     */
    public final LinkedHashMap headers = new LinkedHashMap();
    public final int key;
    public final boolean enableBreakPoint;
    public String business;

    public DownloadRequest(File file, String url, boolean enableBreakpoint) {
        this.url = url;
        this.file = file;
        // Mixes URL and absolute path so the same URL saved to two files gets two keys; e.g.
        // hashes 2 and 5 give 2*31+5 = 67, and larger hashes wrap silently on int overflow.
        key = (url.hashCode() * 31) + file.getAbsolutePath().hashCode();
        this.enableBreakPoint = enableBreakpoint;
    }

    public final void addNetFlagHeader() {
        String key = "sailor-net-flag";
        String value = "";
        // Reject control and non-ASCII characters in the header name and value.
        for (int i = 0; i < 15; i++) {
            char c = key.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, key));
            }
        }
        for (int i = 0; i < 7; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unexpected char %#04x at %d in %s value: %s", (int) c, i, key, value));
            }
        }
        headers.put(key, value);
    }

    public final File getFile() {
        return file;
    }

    public final HashSet getTags() {
        return tags;
    }

    public final LinkedHashMap getHeaders() {
        return headers;
    }

    public final int getKey() {
        return key;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Used in log lines; forceDownload is printed as a constant false.
     */
    public final String toString() {
        return "Request{url='" + url + '\'' +
                ", file=" + file + "" + key +
                ", headers=" + headers +
                ", enableBreakPoint=" + enableBreakPoint +
                ", networkType=" + networkType +
                ", forceDownload=false" +
                ", business='" + business +
                "";
    }
}

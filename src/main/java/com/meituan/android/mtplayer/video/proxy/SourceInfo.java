/*
 * Immutable description of a source: its URL, its length and its MIME type, with a toString that
 * assembles those three fields into one readable string.
 */
package com.meituan.android.mtplayer.video.proxy;

public final class SourceInfo {
    public final long length;
    public final String mimeType;
    public final String url;

    public SourceInfo(String url, long length, String mimeType) {
        this.url = url;
        this.length = length;
        this.mimeType = mimeType;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.c.a(new StringBuilder("SourceInfo{url='").append(this.url).append("', length=")
                .append(this.length).append(", mime='"), this.mimeType, "");
    }
}

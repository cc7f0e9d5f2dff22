/*
 * Plain data for one media source: its url and title, a file type that defaults to VIDEO, the
 * server address, sizes and download counters.
 */
package com.sankuai.meituan.player.vodlibrary;

public final class SourceInfo {
    public long startTime;
    public long endTime;
    public String url;
    public String title;
    public MTVodPlayerConstants.SourceFileType fileType = MTVodPlayerConstants.SourceFileType.VIDEO;
    public long fileSize;
    public String format;
    public String serverIp;
    public String serverHost;
    public long totalSize;
    public long downloadBytes;
    public long downloadDuration;
}

// Stands in for the Kwai player cache's AcCallBackInfo (com.kwai.video.cache, not served by
// Maven): the state of one download that the cache reports.
package com.kwai.video.cache;

public class AcCallBackInfo {
    public String currentUri;
    public String ip;
    public String host;
    public String cacheKey;
    public String sessionUUID;
    public String downloadUUID;
    public long contentLength;
    public long totalBytes;
    public long progressPosition;
    public int taskState;
    public int httpResponseCode;
    public int errorCode;
    public String errorMsg;
    public long downloadBytes;
    public long transferConsumeMs;
    public int stopReason;
    public String networkType;
}

package com.sankuai.meituan.retrofit2;

/**
 * Told how much of a response body has been read (see ProgressRawResponse).
 */
public interface ProgressListener {
    /**
     * contentLength is -1 when the body's length is unknown.
     */
    void onProgress(long bytesRead, long contentLength);
}

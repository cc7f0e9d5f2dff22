package com.sankuai.meituan.mapfoundation.soloader;

/**
 * Told the result of a library load that had to wait for DynLoader's download (SoDownloadListener):
 * whether the retry loaded every library, and an empty message or the failure text.
 */
public interface LoadCallback {
    void loadCallback(boolean success, String message);
}

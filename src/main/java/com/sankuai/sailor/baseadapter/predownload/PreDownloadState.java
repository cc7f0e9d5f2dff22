package com.sankuai.sailor.baseadapter.predownload;

/**
 * Whether pre-downloading may run now. PreDownloadManager.setState writes it; running tasks wait in
 * waitForResume while it is off.
 */
public enum PreDownloadState {
    INSTANCE;

    public volatile boolean enabled = false;
}

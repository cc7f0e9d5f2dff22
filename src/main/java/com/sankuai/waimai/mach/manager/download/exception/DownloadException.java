package com.sankuai.waimai.mach.manager.download.exception;

import com.sankuai.waimai.mach.manager.exception.BaseException;

/**
 * A bundle download that failed, with the failure's code (180xx) when one is known.
 */
public class DownloadException extends BaseException {

    public DownloadException() {
    }

    public DownloadException(int errorType) {
        super(errorType, "bundle download failed: " + errorType);
    }
}

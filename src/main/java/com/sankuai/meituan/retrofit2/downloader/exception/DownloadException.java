package com.sankuai.meituan.retrofit2.downloader.exception;

/**
 * Why a download failed: its code (-101 network not allowed, -102 no body, -103 not successful,
 * -105 repeated request, -106 no breakpoint file, -108 timeout, -109 other ...) and message.
 */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * An unchecked error of the bundle downloader that can carry a numeric error code; each
 * constructor that takes no code leaves it at 0.
 */
package com.sankuai.waimai.alita.bundle.download.exception;

public class DownloadException extends RuntimeException {

    /** What went wrong, as the downloader's error codes (18004 an unzip that failed, ...). */
    private int code;

    public DownloadException() {
    }

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }

    /**
     * super(cause) makes the message the cause's toString(), as Throwable does.
     */
    public DownloadException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    /**
     * With only a code, getMessage() gives null.
     */
    public DownloadException(int code) {
        this.code = code;
    }
}

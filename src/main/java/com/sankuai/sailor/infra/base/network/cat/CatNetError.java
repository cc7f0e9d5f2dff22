package com.sankuai.sailor.infra.base.network.cat;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Maps a network failure to the negative code that Cat reports, as the network layer does:
 * -104 timeout, -102 host or connection failure, -304 interrupted, -106 anything else.
 */
public final class CatNetError {
    public static final int TIMEOUT = -104;
    public static final int CONNECT_FAILED = -102;
    public static final int INTERRUPTED = -304;
    public static final int UNKNOWN = -106;

    private CatNetError() {
    }

    public static int getErrorCode(Exception e) {
        // SocketTimeoutException extends InterruptedIOException, so it is tested first.
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (e instanceof InterruptedIOException) {
            return INTERRUPTED;
        }
        return UNKNOWN;
    }
}

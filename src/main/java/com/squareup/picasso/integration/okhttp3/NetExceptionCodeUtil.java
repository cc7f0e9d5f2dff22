/*
 * Turns a caught exception into a negative integer code. mapExceptionToCode first checks three
 * exact classes whose message marks a special case, returning -596, -597 or -595. Otherwise it
 * looks up the exception's exact class name in errorCodes and returns -599 for any class not
 * listed. The interceptors compare results against these constants to decide which failures get
 * extra detail.
 */
package com.squareup.picasso.integration.okhttp3;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public final class NetExceptionCodeUtil {
    // 网络异常状态码
    static final int ERROR_CODE_IO = -500;
    /**
     * Codes -500 to -513 cover general I/O and java.net failures, and each is registered under its
     * exception class in errorCodes.
     */
    static final int ERROR_CODE_SOCKET = -501;
    static final int ERROR_CODE_BIND = -502;
    static final int ERROR_CODE_CONNECT = -503;
    static final int ERROR_CODE_HTTP_RETRY = -504;
    static final int ERROR_CODE_MALFORMED_URL = -505;
    static final int ERROR_CODE_NO_ROUTE_TO_HOST = -506;
    static final int ERROR_CODE_PORT_UNREACHABLE = -507;
    static final int ERROR_CODE_PROTOCOL = -508;
    static final int ERROR_CODE_TIMEOUT = -509;
    static final int ERROR_CODE_HOST_UNKNOWN = -510;
    static final int ERROR_CODE_UNKNOWN_SERVICE = -511;
    static final int ERROR_CODE_URI_SYNTAX = -512;
    static final int ERROR_CODE_INTERRUPTED_IO = -513;

    // ssl 错误码
    static final int ERROR_CODE_SSL = -551;
    /**
     * Together with -551 above, codes -551 to -555 pair with the javax.net.ssl exception classes
     * in the same way.
     */
    static final int ERROR_CODE_SSL_HANDSHAKE = -552;
    static final int ERROR_CODE_SSL_KEY = -553;
    static final int ERROR_CODE_SSL_PEER_UNVERIFIED = -554;
    static final int ERROR_CODE_SSL_PROTOCOL = -555;

    // 按异常信息区分的错误码
    static final int ERROR_CODE_SOCKET_CLOSED = -595;
    /**
     * These two and -595 come only from the message checks in mapExceptionToCode, never from the
     * map lookup.
     */
    static final int ERROR_CODE_CANCELED = -596;
    static final int ERROR_CODE_THREAD_INTERRUPTED = -597;

    /**
     * 默认未知异常，未处理到的。
     */
    static final int ERROR_CODE_UNKNOWN_EXCEPTION = -599;

    // 自定义异常错误码
    static final int ERROR_CODE_OUT_OF_MEMORY = -701;
    /**
     * -701 and -702 match the two IOException subclasses declared in DpMonitorUtil.
     */
    static final int ERROR_CODE_OTHER = -702;

    /**
     * 错误码映射
     */
    public static final Map<String, Integer> errorCodes = new HashMap<String, Integer>() {
        {
            put(IOException.class.getName(), ERROR_CODE_IO);
            // Registered under the exact name of Exception, so only a plain Exception reaches -599
            // here. Any other unlisted class gets the same -599 through the fallback in
            // mapExceptionToCode.
            put(Exception.class.getName(), ERROR_CODE_UNKNOWN_EXCEPTION);

            // socket的错误
            put(SocketException.class.getName(), ERROR_CODE_SOCKET);
            put(BindException.class.getName(), ERROR_CODE_BIND);
            put(ConnectException.class.getName(), ERROR_CODE_CONNECT);
            put(HttpRetryException.class.getName(), ERROR_CODE_HTTP_RETRY);

            // 地址的错误
            put(MalformedURLException.class.getName(), ERROR_CODE_MALFORMED_URL);
            put(UnknownServiceException.class.getName(), ERROR_CODE_UNKNOWN_SERVICE);
            put(NoRouteToHostException.class.getName(), ERROR_CODE_NO_ROUTE_TO_HOST);
            put(PortUnreachableException.class.getName(), ERROR_CODE_PORT_UNREACHABLE);
            put(ProtocolException.class.getName(), ERROR_CODE_PROTOCOL);
            put(URISyntaxException.class.getName(), ERROR_CODE_URI_SYNTAX);

            // 超时的错误
            put(SocketTimeoutException.class.getName(), ERROR_CODE_TIMEOUT);

            // 域名解析的错误
            put(UnknownHostException.class.getName(), ERROR_CODE_HOST_UNKNOWN);

            // 中断的错误
            put(InterruptedIOException.class.getName(), ERROR_CODE_INTERRUPTED_IO);

            // ssl错误
            put(SSLException.class.getName(), ERROR_CODE_SSL);
            // Keys are exact class names, so a subclass does not inherit its parent's code.
            // SSLHandshakeException is listed and gives -552, but an unlisted SSLException
            // subclass gets -599, not -551.
            put(SSLHandshakeException.class.getName(), ERROR_CODE_SSL_HANDSHAKE);
            put(SSLKeyException.class.getName(), ERROR_CODE_SSL_KEY);
            put(SSLPeerUnverifiedException.class.getName(), ERROR_CODE_SSL_PEER_UNVERIFIED);
            put(SSLProtocolException.class.getName(), ERROR_CODE_SSL_PROTOCOL);

            // 自定义异常
            put(DpMonitorUtil.MtOutOfMemoryException.class.getName(), ERROR_CODE_OUT_OF_MEMORY);
            put(DpMonitorUtil.MtOtherException.class.getName(), ERROR_CODE_OTHER);
        }
    };

    /**
     * Requires a non-null exception, since its class is read at once. Message comparisons ignore
     * case and treat a null message as no match.
     */
    public static final int mapExceptionToCode(Exception exception) {

        int tmpCode = 0;
        // Matches only a plain IOException, not a subclass. Its message "canceled", in any case,
        // gives -596.
        if (IOException.class.getName().equals(exception.getClass().getName())) {
            if ("Canceled".equalsIgnoreCase(exception.getMessage())) {
                tmpCode = ERROR_CODE_CANCELED;
            }
        }
        // tmpCode starts at 0 and every assigned code is negative, so a value below zero means a
        // special case was found and the map lookup is skipped.
        if (tmpCode < 0) {
            return tmpCode;
        }

        if (InterruptedIOException.class.getName().equals(exception.getClass().getName())) {
            if ("thread interrupted".equalsIgnoreCase(exception.getMessage())) {
                tmpCode = ERROR_CODE_THREAD_INTERRUPTED;
            }
        }
        if (tmpCode < 0) {
            return tmpCode;
        }

        if (SocketException.class.getName().equals(exception.getClass().getName())) {
            if ("Socket Closed".equalsIgnoreCase(exception.getMessage())) {
                tmpCode = ERROR_CODE_SOCKET_CLOSED;
            }
        }
        if (tmpCode < 0) {
            return tmpCode;
        }

        // Example: a ConnectException finds -503 here, while an IllegalStateException is not
        // listed, so the lookup gives null and -599 is returned.
        Integer code = errorCodes.get(exception.getClass().getName());
        if (code == null) {
            tmpCode = ERROR_CODE_UNKNOWN_EXCEPTION;
        } else {
            tmpCode = code;
        }
        return tmpCode;
    }
}

/*
 * Turns the outcome of a failed upload into a numeric code or message. A server-side error
 * supplies its own code and message; a client-side failure is mapped through exceptionCodes, which
 * is keyed by exact exception class, with fixed fallbacks for null, unlisted runtime and other
 * unlisted exceptions.
 */
package com.meituan.android.mss.utils;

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

import org.apache.http.conn.ConnectTimeoutException;

import com.meituan.android.mss.net.error.ClientException;
import com.meituan.android.mss.net.error.ServiceException;
import com.meituan.android.mss.net.error.UploadResult;

public final class ErrorCodeConvert {

    /**
     * Lookup is by exact class, not by inheritance: a subclass missing from the map does not take
     * its parent's code, and the -599 for Exception applies only to an instance of Exception
     * itself.
     */
    public static final Map<Class, Integer> exceptionCodes = new HashMap<Class, Integer>() {

        {
            this.put(IOException.class, -500);
            this.put(SocketException.class, -501);
            this.put(BindException.class, -502);
            this.put(ConnectException.class, -503);
            this.put(HttpRetryException.class, -504);
            this.put(MalformedURLException.class, -505);
            this.put(NoRouteToHostException.class, -506);
            this.put(PortUnreachableException.class, -507);
            this.put(ProtocolException.class, -508);
            this.put(SocketTimeoutException.class, -509);
            this.put(UnknownHostException.class, -510);
            this.put(UnknownServiceException.class, -511);
            this.put(URISyntaxException.class, -512);

            this.put(SSLException.class, -551);
            this.put(SSLHandshakeException.class, -552);
            this.put(SSLKeyException.class, -553);
            this.put(SSLPeerUnverifiedException.class, -554);
            this.put(SSLProtocolException.class, -555);

            this.put(Exception.class, -599);

            this.put(ConnectTimeoutException.class, -406);
            this.put(InterruptedIOException.class, -407);
            this.put(IllegalArgumentException.class, -417);

            this.put(IllegalStateException.class, -418);

        }
    };

    /**
     * When serverError is null the result must carry a clientException whose throwable is an
     * Exception.
     */
    public static int getErrorCode(UploadResult uploadResult) {
        ServiceException errorInfo = uploadResult.serverError;

        //非Client异常
        if (errorInfo != null) {
            return errorInfo.getErrorCode();
        }

        //Client异常
        ClientException clientException = uploadResult.clientException;

        return getExceptionCode((Exception) clientException.getThrowable());
    }

    public static String getErrorMessage(UploadResult uploadResult) {
        ServiceException errorInfo = uploadResult.serverError;

        //非Client异常
        if (errorInfo != null) {
            return errorInfo.getErrorMessage();
        }

        //Client异常
        ClientException clientException = uploadResult.clientException;

        if (clientException != null) {
            // For client failures the message is just the mapped code as text, e.g. "-509" for a
            // SocketTimeoutException.
            return "" + getExceptionCode((Exception) clientException.getThrowable());
        }

        // Neither a server nor a client error is recorded.
        return "unknown";
    }

    /**
     * Null gives -5010. A listed class returns its code; an unlisted RuntimeException such as
     * NumberFormatException (not listed, though its parent IllegalArgumentException is) gives
     * -5011, and an unlisted checked one such as FileNotFoundException gives -5012.
     */
    public static int getExceptionCode(Exception e) {
        if (e == null) {
            return -5010;
        }

        Class clazz = e.getClass();


        final Integer code = exceptionCodes.get(clazz);

        if (code != null) {
            return code;
        }

        if (e instanceof RuntimeException) {
            return -5011;
        }

        return -5012;
    }
}

/*
 * Turns an exception into a numeric error code. getErrorCode checks, in order, null input, the
 * cancel table, the exact-class table, a RuntimeException fallback and a final catch-all, and the
 * first match wins.
 */
package com.sankuai.statictunnel.common;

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

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import org.apache.http.conn.ConnectTimeoutException;

public final class ConstantCode {

    /**
     * Lookup uses the exception's exact runtime class, not inheritance. FileNotFoundException is
     * not listed, so it does not get the IOException code, and -599 applies only to a plain
     * Exception.
     */
    public final static Map<Class, Integer> classCodes = new HashMap<Class, Integer>() {
        {
            put(IOException.class, -500);
            put(SocketException.class, -501);
            put(BindException.class, -502);
            put(ConnectException.class, -503);
            put(HttpRetryException.class, -504);
            put(MalformedURLException.class, -505);
            put(NoRouteToHostException.class, -506);
            put(PortUnreachableException.class, -507);
            put(ProtocolException.class, -508);
            put(SocketTimeoutException.class, -509);
            put(UnknownHostException.class, -510);
            put(UnknownServiceException.class, -511);
            put(URISyntaxException.class, -512);
            put(SSLException.class, -551);
            put(SSLHandshakeException.class, -552);
            put(SSLKeyException.class, -553);
            put(SSLPeerUnverifiedException.class, -554);
            put(SSLProtocolException.class, -555);
            put(Exception.class, -599);

            put(ConnectTimeoutException.class, -406);//apache
            put(InterruptedIOException.class, -407);
            put(IllegalArgumentException.class, -417);
            put(IllegalStateException.class, -418);
        }
    };

    // exceptions that mean the request was canceled, matched by class and message
    public final static Map<Exception, Integer> cancelCodes = new HashMap<Exception, Integer>(){
        {
            put(new IOException("Canceled"), -5001);
            put(new IOException("Already canceled"), -5001);
            put(new SocketException("Socket closed"), -5001);
            put(new SocketException("Socket is closed"), -5001);
            put(new StreamResetException(ErrorCode.CANCEL), -5001);//okhttp
        }
    };

    public static int getErrorCode(Exception e){
        if (e == null){
            return -5010;
        }
        // A cancel match needs the same class and an equal message. new IOException("Canceled")
        // gives -5001, while new IOException("timeout") does not match and gets -500 from the
        // class table. An exception whose message is null never matches here.
        for (Exception tempE : cancelCodes.keySet()) {
            if (e.getClass().equals(tempE.getClass()) &&
                    e.getMessage() != null && e.getMessage().equals(tempE.getMessage())){
                return cancelCodes.get(tempE);
            }
        }
        Integer code = classCodes.get(e.getClass());
        if (code != null){
            return code;
        }
        // Reached only by runtime classes missing from the table; for example,
        // NullPointerException gives -5011. IllegalArgumentException has already returned -417
        // above.
        if (e instanceof RuntimeException){
            return -5011;
        }
        // Every remaining checked exception ends here, for example FileNotFoundException gives
        // -5012.
        return -5012;
    }

}

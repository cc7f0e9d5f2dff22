package com.meituan.phoenix.util;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The code a failed request is reported with when it has no HTTP status: by the exception's class.
 */
public final class ExceptionCodeUtil {

    /** The code of a failure whose exception is none of CODE_MAP's. */
    public static final int UNKNOWN = -598;

    public static final Map<String, Integer> CODE_MAP;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put("java.net.UnknownHostException", -601);
        map.put("java.net.ConnectException", -602);
        map.put("java.net.SocketTimeoutException", -603);
        map.put("javax.net.ssl.SSLException", -604);
        map.put("javax.net.ssl.SSLHandshakeException", -605);
        map.put("java.net.SocketException", -606);
        map.put("java.io.InterruptedIOException", -607);
        map.put("java.net.ProtocolException", -608);
        CODE_MAP = Collections.unmodifiableMap(map);
    }

    private ExceptionCodeUtil() {
    }

    /** The code of the exception's class, or of its nearest superclass that has one. */
    public static int getErrorCode(IOException exception) {
        if (exception == null) {
            return UNKNOWN;
        }
        for (Class<?> c = exception.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Integer code = CODE_MAP.get(c.getName());
            if (code != null) {
                return code;
            }
        }
        return UNKNOWN;
    }
}

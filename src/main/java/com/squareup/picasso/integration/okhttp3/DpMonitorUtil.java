/*
 * Helpers shared by the okhttp3 interceptors. They stamp a library marker into the current
 * RequestContext and read the network tunnel back from that same context, with a fallback. They
 * also declare two IOException types that NetExceptionCodeUtil maps to codes of their own.
 */
package com.squareup.picasso.integration.okhttp3;

import android.text.TextUtils;
import com.meituan.metrics.util.RequestContext;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;

@SuppressWarnings({"NullableProblems"})
public final class DpMonitorUtil {

    // NetExceptionCodeUtil maps this type to -701 and MtOtherException below to -702.
    public static class MtOutOfMemoryException extends IOException {
    }

    public static class MtOtherException extends IOException {
    }

    public static void checkProtocol(final String protocol) {
        // only http and https are expected; the result is not used
        if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
        }
    }

    // Falls back to "okhttp3" when the context or its data map is null, or when the stored value's
    // string form is empty.
    public static String getNetworkTunnel(final RequestContext requestContext) {
        if (requestContext != null) {
            Map<String, Object> data = requestContext.getData();
            if (data != null) {
                String networkTunnel = String.valueOf(data.get("network_tunnel"));
                if (!TextUtils.isEmpty(networkTunnel)) {
                    return networkTunnel;
                }
            }
        }
        return "okhttp3";
    }

    // Returns the context even when it is null, so callers can hand it straight to
    // getNetworkTunnel, which accepts null.
    public static RequestContext tagRequestContext() {
        final RequestContext requestContext = RequestContext.get();
        if (requestContext != null) {
            final Map<String, Object> data = requestContext.getData();
            if (data != null) {
                data.put("network_lib", "mtpicasso/10000.0.0.152.51-i18n");
            }
        }
        return requestContext;
    }

    // Concatenates every header name and value and measures them in the platform default charset.
    // Null or empty headers return at once.
    public static void countHeaderBytes(Headers headers) {
        if (headers == null || headers.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, headerSize = headers.size(); i < headerSize; i++) {
            sb.append(headers.name(i)).append(headers.value(i));
        }
        int headerBytes = sb.toString().getBytes().length;
    }
}

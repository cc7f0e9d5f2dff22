/*
 * Prepares mapi requests for sending. intercept decides whether a request is signed, and sign
 * reads the body and adds the signature headers that MTGuard computes. wrapInput swaps a one-shot
 * ByteArrayInputStream body for a ReplayableInputStream that can be read again, and buildErrorInfo
 * turns a failed response into JSON for the page. Signing failures are swallowed, so a request
 * that cannot be signed is still returned, unsigned.
 */
package com.dianping.dataservice.mapi.utils;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.model.SimpleMsg;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.util.DelegatingInputStream;
import com.meituan.android.common.mtguard.MTGuard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public final class MApiRequestHelper {

    /**
     * Signing applies only when MApiStats enables it and the URL path is not on the sign
     * blacklist. In that case any exception, including one from the interceptor, is swallowed and
     * mReq is returned as it stands. Otherwise the request goes to the interceptor when one is
     * given, and exceptions there are not caught.
     */
    public static Request intercept(Request mReq, com.meituan.android.mrn.network.RequestInterceptor mApiInterceptor) {
        if (MApiStats.getInstance().isSignEnabled()) {
            Set<String> blacklistPathSet = MApiStats.getInstance().getSignBlacklist();
            // 路径在黑名单中的请求不签名
            boolean inBlacklist = false;
            if (blacklistPathSet != null && MApiStats.getInstance().getSignBlacklist().size() > 0) {
                String path;
                try {
                    path = Uri.parse(mReq.url()).getPath();
                } catch (Throwable e) {
                    path = null;
                }
                inBlacklist = !TextUtils.isEmpty(path) && MApiStats.getInstance().getSignBlacklist().contains(path);
            }
            if (!inBlacklist) {
                try {
                    SystemClock.elapsedRealtimeNanos();
                    // Without an interceptor, the body stream type picks the path. No body, or a
                    // DelegatingInputStream, is signed in place; a ByteArrayInputStream is first
                    // copied into a ReplayableInputStream and signed on a rebuilt request; any
                    // other stream type is left unsigned.
                    if (mApiInterceptor != null) {
                        mReq = mApiInterceptor.intercept(mReq);
                    } else {
                        InputStream mApiRequestInputStream = mReq.input();
                        if (mApiRequestInputStream == null) {
                            sign(mReq);
                        } else if (mApiRequestInputStream instanceof DelegatingInputStream) {
                            sign(mReq);
                        } else if (mApiRequestInputStream instanceof ByteArrayInputStream) {
                            ReplayableInputStream createReplayableInstance = null;
                            try {
                                createReplayableInstance = new ReplayableInputStream((ByteArrayInputStream) mApiRequestInputStream);
                            } catch (Exception e) {
                            }
                            if (createReplayableInstance != null) {
                                sign(mReq.newBuilder().input(createReplayableInstance).build());
                            }
                        }
                    }
                    // siua is added only when the request lacks it and MTGuard returns non-empty
                    // bytes, which are decoded with the platform default charset; a throw from
                    // MTGuard just skips the header.
                    if (!mReq.headers().containsKey("siua")) {
                        byte[] identification;
                        try {
                            identification = MTGuard.userIdentification();
                        } catch (Throwable e) {
                            identification = null;
                        }
                        String siua = null;
                        if (identification != null) {
                            siua = new String(identification);
                        }
                        if (!TextUtils.isEmpty(siua)) {
                            mReq.addHeader("siua", siua);
                        }
                    }
                } catch (Exception e) {
                }
                return mReq;
            }
        }
        if (mApiInterceptor != null) {
            return mApiInterceptor.intercept(mReq);
        }
        return mReq;
    }

    /**
     * Collects the method, URL, User-Agent, Content-Encoding, Content-Type and body bytes that
     * MTGuard.requestSignatureForBabelV4 needs, then adds each header it returns to req.
     */
    public static void sign(Request req) {
        byte[] body;
        String userAgent = android.support.v4.media.c.a(new StringBuilder("MApi 1.0 (com.dianping.v1 9.1.6 null null; Android "),
                Build.VERSION.RELEASE, "");
        String contentEncoding;
        String contentType;
        // The built fallback User-Agent is used only when req.headers() is null. When headers
        // exist their User-Agent wins, and it is null if that header is absent.
        if (req.headers() != null) {
            userAgent = req.headers().get("User-Agent");
            contentEncoding = req.headers().get("Content-Encoding");
            contentType = req.headers().get("Content-Type");
        } else {
            contentEncoding = null;
            contentType = null;
        }
        // Empty values are normalized before signing: the encoding becomes "" and the type becomes
        // text/html.
        if (TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = "";
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        InputStream inputStream = req.input();

        // A request without a body is signed over a fixed 10-byte array, not an empty one.
        if (inputStream == null) {
            body = new byte[10];
        } else {
            try {
                // Marking before the read and resetting at end of stream rewinds a mark-capable
                // stream so the body can still be sent; a stream without mark support is left
                // drained.
                if (inputStream.markSupported()) {
                    inputStream.mark(0);
                }
                // available() only sizes the buffer: 0 or less falls back to 4096, and the loop
                // reads until -1 either way.
                int size = inputStream.available();
                if (size <= 0) {
                    size = 4096;
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream(size);
                byte[] tmp = new byte[4096];

                while(true) {
                    int count = inputStream.read(tmp);
                    if (count == -1) {
                        if (inputStream.markSupported()) {
                            inputStream.reset();
                        }
                        body = outputStream.toByteArray();
                        break;
                    }

                    outputStream.write(tmp, 0, count);
                }
            } catch (Exception e) {
                // A read failure signs with a null body instead of aborting.
                body = null;
            }
        }

        try {
            // Any Throwable from MTGuard, or from adding headers, is swallowed, so the request may
            // end up unsigned or partly signed.
            Map<String, String> authHeaders = MTGuard.requestSignatureForBabelV4(req.method(), req.url(), userAgent, contentEncoding, contentType, body);
            for (Map.Entry<String, String> entry : authHeaders.entrySet()) {
                req.addHeader(entry.getKey(), entry.getValue());
            }
        } catch (Throwable e) {
        }

    }

    /**
     * The details a page gets with a failed mapi request: the response's message (its status
     * code, title and content) and its error.
     */
    public static JSONObject buildErrorInfo(MApiRequestHelper helper, MApiResponse response) {
        JSONObject info = new JSONObject();
        try {
            // Message fields are added only when the response carries a message, and error only
            // when it is non-null. On a JSONException the failure is reported and the fields put
            // so far are still returned.
            SimpleMsg message = response.message();
            if (message != null) {
                info.put("statusCode", message.statusCode);
                info.put("title", message.title);
                info.put("content", message.content);
            }
            if (response.error() != null) {
                info.put("error", String.valueOf(response.error()));
            }
        } catch (JSONException e) {
            ErrorLogger.reportError("failed.build.error.info", String.valueOf(response.error()), e);
        }
        return info;
    }

    /**
     * 如果request的输入流是ByteArrayInputStream，则替换为可重复读取的输入流；
     * 其他情况原封不动返回；
     */
    public static Request wrapInput(Request req) {
        if (req == null) {
            return null;
        }
        try {
            final InputStream inputStream = req.input();
            if (inputStream != null && !(inputStream instanceof DelegatingInputStream)) { // 已被包装过的不再重复包装
                if (inputStream instanceof ByteArrayInputStream) {
                    try {
                        // 替换成可重复读取的输入流
                        ReplayableInputStream replayableInputStream = new ReplayableInputStream((ByteArrayInputStream) inputStream);
                        return req.newBuilder().input(replayableInputStream).build();
                    } catch (Exception ex) {
                        ErrorLogger.reportError("failed.wrap.wais.input", req.url(), ex);
                        return req;
                    }
                }
                // Other stream types are not wrapped but reported, with the stream class name
                // added when they support mark; the request comes back unchanged.
                if (inputStream.markSupported()) {
                    final StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append(req.url()).append('\n');
                    strBuilder.append(inputStream.getClass().getName());
                    ErrorLogger.reportError("failed.wrap.marksupport.input", strBuilder.toString(), null);
                } else {
                    ErrorLogger.reportError("failed.wrap.marknotsupport.input", req.url(), null);
                }
            }
        } catch (Exception inputEx) {
            ErrorLogger.reportError("failed.wrap.input", req.url(), inputEx);
        }
        return req;
    }

    // 缓存请求体字节，每次读取都生成新的ByteArrayInputStream
    public static final class ReplayableInputStream extends DelegatingInputStream {
        /**
         * Holds the whole body, read once, and createStream shares this array without copying it.
         */
        public final byte[] data;

        /**
         * Drains origin completely through an okio Buffer, leaving origin at its end. A read error
         * propagates, and callers then keep the unwrapped request.
         */
        public ReplayableInputStream(ByteArrayInputStream origin) throws Exception {
            final Buffer ogBuffer = new Buffer();
            ogBuffer.readFrom(origin);
            data = ogBuffer.readByteArray();
        }

        @Override
        public final ByteArrayInputStream createStream() throws IOException {
            return new ByteArrayInputStream(data);
        }
    }
}

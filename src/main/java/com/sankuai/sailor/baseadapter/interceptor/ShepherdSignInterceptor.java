/*
 * Signs outgoing requests with HMAC-SHA256 when both an app key and an app secret are configured;
 * otherwise requests pass through unchanged. The string to sign is built from the upper-case
 * method, the Base64 MD5 of the body, the sorted signed headers, and the path with its sorted
 * query. The signature, content-md5 and the list of signed header names are then added as headers.
 * If hashing or signing fails, the failure is counted under shepherdAuthException and an empty
 * value is sent instead of failing the request.
 */
package com.sankuai.sailor.baseadapter.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.codelog.LogManager;
import com.dianping.networklog.Logan;
import com.meituan.android.time.SntpClock;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.sankuai.common.utils.Base64;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShepherdSignInterceptor implements Interceptor {
    /**
     * Names of the headers that go into the signature. intercept fills the list with s-ca-app and
     * s-ca-timestamp on the first signed request, and every later call on this instance reuses it.
     */
    public List<String> signsHeaders = new ArrayList<>();
    public static final String LF = "\n";
    public static final String SPE1 = ",";
    public static final String SPE2 = ":";
    public static final String SPE3 = "&";
    public static final String SPE4 = "=";
    public static final String SPE5 = "?";
    public static final String S_CA_SIGNATURE = "s-ca-signature";
    public static final String S_CONTENT_MD5 = "content-md5";
    public static final String S_CA_SIGNATURE_HEADERS = "s-ca-signature-headers";
    public static final String S_CA_APP = "s-ca-app";
    public static final String S_CA_TIMESTAMP = "s-ca-timestamp";

    /**
     * build requestHeaderKeys
     */
    private String buildHeaders(RetrofitRequest retrofitRequest, RetrofitRequest.Builder builder) {
        StringBuilder headerIndex = new StringBuilder();
        // Headers are read from the builder, not from the original request, so the s-ca-app and
        // s-ca-timestamp values added in intercept are included.
        List<NameValuePair> headers = builder.getHeaderBuilder().getHeaders();
        if (headers == null || headers.size() == 0) {
            return "";
        }
        // The TreeMap sorts headers by name so the signed text has a fixed order. If a header name
        // repeats, only its last value is kept.
        TreeMap<String, String> treeMap = new TreeMap<>();
        for (NameValuePair nameValuePair : headers) {
            treeMap.put(nameValuePair.getName(), nameValuePair.getValue());
        }
        StringBuilder signHeader = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Each signed header adds "name:value" plus a newline, or just "name:" plus a newline
            // when isBlank reports the value blank, and its name joins the comma list. For
            // example, s-ca-app=k and s-ca-timestamp=1000 give "s-ca-app:k\ns-ca-timestamp:1000\n"
            // and "s-ca-app,s-ca-timestamp".
            if (signsHeaders.contains(entry.getKey())) {
                headerIndex.append(entry.getKey())
                        .append(SPE2);
                if (!ThreadUtils.isBlank(entry.getValue())) {
                    headerIndex.append(entry.getValue());
                }
                headerIndex.append(LF);
                if (signHeader.length() > 0) {
                    signHeader.append(SPE1);
                }
                signHeader.append(entry.getKey());
            }
        }
        // This header is added after the header list was read, so it is not itself part of the
        // signed headers.
        builder.addHeader(S_CA_SIGNATURE_HEADERS, signHeader.toString());
        return headerIndex.toString();
    }

    /**
     * Returns null only when the runtime offers no MD5 digest; getContentMd5 then returns an empty
     * string.
     */
    private byte[] calculateMD5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            return messageDigest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * get content md5 value
     */
    private String getContentMd5(RequestBody body) {
        try {
            if (body == null) {
                return "";
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            body.writeTo(byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            byte[] md5Bytes = calculateMD5(bytes);
            if (md5Bytes == null || md5Bytes.length == 0) {
                return "";
            }
            return Base64.encodeBytes(md5Bytes);
        } catch (Exception ex) {
            HashMap<String, String> typeTags = new HashMap<>();
            typeTags.put("type", "sign");
            MonitorReporter.getInstance().recordValue("shepherdAuthException", 1.0F, typeTags);
            LogManager.logWithClass(ShepherdSignInterceptor.class, " SLShepherdAuth异常-加签", "content-md5 error " + ex.toString());
        }
        return "";
    }


    private String getSignString(RetrofitRequest retrofitRequest, RetrofitRequest.Builder builder, String contentMd5Value) {
        String signature = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // buildHeaders also writes s-ca-signature-headers into the builder, so it runs before
            // the signature header is added.
            String headers = buildHeaders(retrofitRequest, builder);
            // Layout of the sign string: the method, a newline, the MD5, a newline, the header
            // lines, then the path and query with no trailing newline. For example, a POST with
            // MD5 X to /a?b=1 gives "POST\nX\ns-ca-app:k\ns-ca-timestamp:1000\n/a?b=1".
            stringBuilder.append(retrofitRequest.getMethod().toUpperCase())
                    .append(LF)
                    .append(contentMd5Value)
                    .append(LF)
                    .append(headers)
                    .append(getUrlString(retrofitRequest));
            Logan.w("shepherd sign str is: " + stringBuilder.toString(), 3);
            Mac mac = Mac.getInstance("HmacSHA256");
            String appSecret = BaselineState.getEnvironment().getAppSecret();
            // A null secret throws here and is caught below, which leaves the signature as an
            // empty string.
            Objects.requireNonNull(appSecret);
            byte[] secretByte = appSecret.getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(secretByte, 0, secretByte.length, "HmacSHA256"));
            signature = Base64.encodeBytes(mac.doFinal(stringBuilder.toString().getBytes("UTF-8")));
        } catch (Exception ex) {
            HashMap<String, String> typeTags = new HashMap<>();
            typeTags.put("type", "sign");
            MonitorReporter.getInstance().recordValue("shepherdAuthException", 1.0F, typeTags);
            LogManager.logWithClass(ShepherdSignInterceptor.class, " SLShepherdAuth异常-加签", ex.toString());
        }
        return signature;
    }

    /**
     * build url string
     */
    private String getUrlString(RetrofitRequest retrofitRequest) {
        // Query keys are sorted. getQueryParameter returns the decoded first value when a key
        // repeats.
        Uri uri = Uri.parse(retrofitRequest.getUrl());
        String path = uri.getPath();
        Set<String> parameterNames = uri.getQueryParameterNames();
        TreeMap<String, String> treeMap = new TreeMap<>();
        for (String key : parameterNames) {
            String value = uri.getQueryParameter(key);
            treeMap.put(key, value);
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (treeMap.size() == 0) {
            return path;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // For example, /p?z=2&a=&b=1 gives /p?a&b=1&z=2: keys are joined with "&", and a blank
            // value drops its "=". An empty path returns an empty string even when there is a
            // query.
            if (!TextUtils.isEmpty(entry.getKey())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(SPE3);
                }
                stringBuilder.append(entry.getKey());
                if (!ThreadUtils.isBlank(entry.getValue())) {
                    stringBuilder.append(SPE4)
                            .append(entry.getValue());
                }
            }
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(path);
        if (stringBuilder.length() > 0) {
            urlBuilder.append(SPE5)
                    .append(stringBuilder);
        }
        return urlBuilder.toString();
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        RetrofitRequest request = chain.request();
        // 未配置时，直接跳过
        if (TextUtils.isEmpty(((SailorInit.SailorProps) BaselineState.getProps()).signProps().appKey())
                || TextUtils.isEmpty(BaselineState.getEnvironment().getAppSecret())) {
            return chain.proceed(request);
        }
        RetrofitRequest.Builder builder = request.newBuilder();
        // The list is filled only once and then reused. s-ca-signature and content-md5 are never
        // in it, so neither is covered by the signature.
        if (signsHeaders.isEmpty()) {
            signsHeaders.add(S_CA_APP);
            signsHeaders.add(S_CA_TIMESTAMP);
        }
        String contentMd5Value = getContentMd5(request.getBody());
        // The app key and the SNTP-based timestamp must be added before getSignString, which reads
        // them back from the builder into the signed string.
        builder.addHeader(S_CA_APP, ((SailorInit.SailorProps) BaselineState.getProps()).signProps().appKey());
        builder.addHeader(S_CA_TIMESTAMP, String.valueOf(SntpClock.currentTimeMillis()));
        builder.addHeader(S_CA_SIGNATURE, getSignString(request, builder, contentMd5Value));
        // content-md5 carries the same value that was used in the signed string; it is empty when
        // the body is null or hashing failed.
        builder.addHeader(S_CONTENT_MD5, contentMd5Value);
        request = builder.build();
        return chain.proceed(request);
    }
}

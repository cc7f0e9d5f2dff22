/*
 * Pulls a Mach bundle name out of a URI, gathers tracking and UTM query parameters into a map, and
 * checks text for a currency symbol with a non-ASCII neighbour, reporting any match through
 * CommonUtils. For https URIs the bundle name is read from a URL-encoded inner_url query
 * parameter; for sailorc URIs it is read directly from mach_bundle_name. Network helpers resolve a
 * host name and find the local interface address. Apart from the lazily created instance, the
 * methods share no state and need no call order.
 */
package com.meituan.android.mrn.engine;

import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.video.model.VideoSdkUtils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Uri字段解析
 */
public final class TrafficHavenUriUtils {
    public static boolean monitorEnabled = false;
    public static boolean debugEnabled = false;
    public static int maxRetries = 1;
    public static int retryCount;
    public static boolean reportEnabled = false;
    public static int errorCount;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static TrafficHavenUriUtils instance;

    private static final String TAG = "traffic_haven_uri_utils";
    private static final String SAILORC_SCHEME = "sailorc";
    private static final String HTTPS_SCHEME = "https";
    private static final String MACH_BUNDLE_NAME = "mach_bundle_name";
    private static final String INNER_URL = "inner_url";


    /**
     * 获取MC-URL预打包的MACH包名
     */
    public static String getMachBundleName(Uri uri) {
        // Only the https branch assigns this; the sailorc branch returns directly, so it falls
        // through here with "" only when its inner catch swallows an exception.
        String machBundleName = "";
        try {
            String scheme = uri.getScheme();
            // A relative URI such as "foo?x=1" has no scheme.
            if (scheme == null) {
                TunnelLogger.logRawTagged(TAG, "getMachBundleName: uri scheme is null, uri=" + uri.toString());
                return "";
            }

            if (HTTPS_SCHEME.equalsIgnoreCase(scheme)) {
                // https://...?inner_url=<编码后的内层URL，其中带有mach_bundle_name参数>
                machBundleName = parseHttpsSchemeUri(uri);
            } else if (SAILORC_SCHEME.equalsIgnoreCase(scheme)) {
                // sailorc://...?...&mach_bundle_name=...&...
                try {
                    // On Android an opaque URI such as "sailorc:abc" makes getQueryParameter throw
                    // UnsupportedOperationException, which the catch below turns into "". A
                    // missing parameter also yields "", and a present value is trimmed.
                    String bundleName = uri.getQueryParameter(MACH_BUNDLE_NAME);
                    return bundleName != null ? bundleName.trim() : "";
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable(TAG, "parseSailorcSchemeUri: parse failed, uri=" + uri.toString(), e);
                }
            } else {
                // 不支持的scheme
                TunnelLogger.logRawTagged(TAG, "getMachBundleName: unsupported scheme, scheme=" + scheme + ", uri=" + uri.toString());
                return "";
            }

        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "getMachBundleName: parse failed, uri=" + uri.toString(), e);
        }
        return machBundleName;
    }

    /**
     * 获取UTM参数
     *
     * @param uri 解析的URL
     */
    public static HashMap parseUtmParams(Uri uri) {
        HashMap utmParams = new HashMap();
        if (uri == null) {
            return utmParams;
        }
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getPath())) {
            return utmParams;
        }
        try {
            // Past the check every key is stored; a query parameter that is absent is stored with
            // a null value.
            utmParams.put("protocol", uri.getScheme());
            utmParams.put("host", uri.getHost());
            utmParams.put("path", uri.getPath());
            utmParams.put("url_id", uri.getQueryParameter("url_id"));
            utmParams.put("adj_t", uri.getQueryParameter("adj_t"));
            utmParams.put("openType", uri.getQueryParameter("openType"));
            utmParams.put("qrcode_id", uri.getQueryParameter("qrcode_id"));
            utmParams.put("region", uri.getQueryParameter("region"));
            utmParams.put("locale", uri.getQueryParameter("locale"));
            utmParams.put("common_text", uri.getQueryParameter("common_text"));
            utmParams.put("biz_code", uri.getQueryParameter("biz_code"));
            // utm参数
            utmParams.put("utm_source", uri.getQueryParameter("utm_source"));
            utmParams.put("utm_medium", uri.getQueryParameter("utm_medium"));
            utmParams.put("utm_campaign", uri.getQueryParameter("utm_campaign"));
            utmParams.put("utm_content", uri.getQueryParameter("utm_content"));
            utmParams.put("utm_term", uri.getQueryParameter("utm_term"));
            // getQueryParameter has already decoded this value once; parseHttpsSchemeUri decodes
            // it a second time.
            utmParams.put("inner_url", uri.getQueryParameter(INNER_URL));
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "getUtmParams: parse failed, uri=" + uri.toString(), e);
        }
        return utmParams;
    }

    /**
     * 解析URL字符串，提取UTM参数
     *
     * @param urlString 要解析的URL字符串
     * @return 包含UTM参数的HashMap
     */
    public static HashMap parseUtmParamsFromUrl(String urlString) {
        HashMap result = new HashMap();
        try {
            // Uri.parse does not validate its input, but a null string throws inside it; the catch
            // then returns the empty result.
            Uri uri = Uri.parse(urlString);
            result.putAll(parseUtmParams(uri));
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "getUtmParams: parse failed, uri=" + urlString, e);
        }
        return result;
    }

    /**
     * 处理替换失败的情况
     *
     * @param originalText   原始文本
     * @param region         国家代码
     * @param locale         语言环境
     * @param currencySymbol 货币符号
     */
    public static void handleReplacementFailure(String originalText, String region, String locale, String currencySymbol) {
        try {
            // 检查原始文本中是否包含货币符号
            if (originalText != null && originalText.contains(currencySymbol)) {
                // 进行监控检查
                if (checkNonAsciiCharacters(originalText, currencySymbol)) {
                    // 上报货币符号替换失败监控
                    reportingFailedCurrencySymbol(region, locale, originalText, currencySymbol);
                }
            }
        } catch (Exception e) {
            VideoSdkUtils.logWarn("TextReplaceMonitorUtil handleReplacementFailure\u5904\u7406\u5f02\u5e38: region={0}, locale={1}", e, region, locale);
        }
    }

    /**
     * 检测货币符号前后相邻的字符是否存在非ASCII字符
     *
     * @param text           要检测的文本
     * @param currencySymbol 货币符号
     * @return 如果存在非ASCII字符返回true，否则返回false
     */
    private static boolean checkNonAsciiCharacters(String text, String currencySymbol) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(currencySymbol)) {
            VideoSdkUtils.logFormattedWarn("TextReplaceMonitorUtil checkNonAsciiCharacters: \u53c2\u6570\u4e3a\u7a7a");
            return false;
        }

        // 找到货币符号在文本中的位置
        int symbolIndex = text.indexOf(currencySymbol);
        if (symbolIndex == -1) {
            return false;
        }

        boolean hasNonAscii = false;

        // 检查货币符号前一个字符
        if (symbolIndex > 0) {
            // Any char above 127 counts as non-ASCII. For "价€5" the symbol sits at index 1 and '价'
            // before it makes the result true.
            char charBefore = text.charAt(symbolIndex - 1);
            if (charBefore > 127) { // 非ASCII字符
                hasNonAscii = true;
            }
        }

        // 检查货币符号后一个字符
        int symbolEndIndex = symbolIndex + currencySymbol.length();
        if (symbolEndIndex < text.length()) {
            // For "$5" the symbol is at index 0 and '5' is ASCII, so the result stays false.
            char charAfter = text.charAt(symbolEndIndex);
            if (charAfter > 127) { // 非ASCII字符
                hasNonAscii = true;
            }
        }

        // 如果货币符号在文本开头，只需要检查后面的字符
        if (symbolIndex == 0) {
            // 货币符号在开头，只检查后面的字符
        } else if (symbolEndIndex >= text.length()) {
            // 货币符号在结尾，只检查前面的字符
        } else {
            // 货币符号在中间，前面或后面任一为非ASCII字符即可
            hasNonAscii = (symbolIndex > 0 && text.charAt(symbolIndex - 1) > 127) || (symbolEndIndex < text.length() && text.charAt(symbolEndIndex) > 127);
        }

        return hasNonAscii;
    }

    /**
     * 上报货币符号替换失败监控
     *
     * @param region         国家代码
     * @param locale         语言环境
     * @param originalText   原始文本
     * @param currencySymbol 货币符号
     */
    private static void reportingFailedCurrencySymbol(String region, String locale, String originalText, String currencySymbol) {
        try {
            // If reporting throws, the log line below is skipped and only the warning is written.
            CommonUtils.reportReplaceTextFailure(region, locale, currencySymbol, originalText);
            VideoSdkUtils.logFormatted("TextReplaceMonitorUtil \u8d27\u5e01\u7b26\u53f7\u66ff\u6362\u5931\u8d25\u76d1\u63a7\u4e0a\u62a5: region={0}, locale={1}, originalText={2}, targetStr={3}", region, locale, originalText, currencySymbol);
        } catch (Exception e) {
            VideoSdkUtils.logWarn("TextReplaceMonitorUtil \u4e0a\u62a5\u8d27\u5e01\u7b26\u53f7\u66ff\u6362\u5931\u8d25\u76d1\u63a7\u5f02\u5e38", e);
        }
    }

    /**
     * getByName returns an IP literal without a lookup; otherwise it performs a blocking DNS
     * lookup. An unknown host gives "", while other exceptions propagate.
     */
    public static String resolveHostIp(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TrafficHavenUriUtils getInstance() {
        if (instance == null) {
            instance = new TrafficHavenUriUtils();
        }
        return instance;
    }


    /**
     * 获取本机IP地址
     */
    public static String getLocalIpAddress() {
        // Connecting a UDP socket sends no packet; it only selects a route, so getLocalAddress
        // reports the interface that route would use. With no route, connect throws an IOException
        // and "" is returned. Try-with-resources closes the socket.
        try (DatagramSocket socket = new DatagramSocket()) {
            // 连接到外部任意地址（这里使用114 DNS）
            socket.connect(InetAddress.getByName("114.114.114.114"), 53);
            InetAddress localAddress = socket.getLocalAddress();
            return localAddress.getHostAddress();
        } catch (IOException e) {
            return "";
        }
    }

    public static String parseHttpsSchemeUri(Uri uri) {
        try {
            String innerUrl = uri.getQueryParameter(INNER_URL);
            if (innerUrl == null || innerUrl.trim().isEmpty()) {
                TunnelLogger.logRawTagged(TAG, "parseHttpsSchemeUri: inner_url is null or empty, uri=" + uri.toString());
                return "";
            }

            // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
            // escape such as "%zz". That exception is handled by the first catch.
            String decodedInnerUrl = URLDecoder.decode(innerUrl, StandardCharsets.UTF_8.name());
            if (decodedInnerUrl.trim().isEmpty()) {
                TunnelLogger.logRawTagged(TAG, "parseHttpsSchemeUri: decoded inner_url is empty, original innerUrl=" + innerUrl);
                return "";
            }

            Uri innerUri = Uri.parse(decodedInnerUrl);
            if (innerUri == null) {
                TunnelLogger.logRawTagged(TAG, "parseHttpsSchemeUri: parse inner_url failed, decodedInnerUrl=" + decodedInnerUrl);
                return "";
            }
            // The inner URI's scheme is not checked. An opaque inner URI makes getQueryParameter
            // throw, which the general catch handles.
            String bundleNum = innerUri.getQueryParameter(MACH_BUNDLE_NAME);
            return bundleNum != null ? bundleNum.trim() : "";
        } catch (IllegalArgumentException e) {
            // The exception is passed as a format argument rather than as a throwable.
            TunnelLogger.logFormattedTagged(TAG, "parseHttpsSchemeUri: invalid inner_url format, uri=" + uri.toString(), new Object[]{e});
        } catch (Exception e) {
            TunnelLogger.logFormattedTagged(TAG, "parseHttpsSchemeUri: unexpected error, uri=" + uri.toString(), new Object[]{e});
        }
        return "";
    }

}

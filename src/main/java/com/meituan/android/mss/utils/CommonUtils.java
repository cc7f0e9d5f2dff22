/*
 * Static helpers for link handling and reporting: character checks, MIME lookup, px-to-dp
 * conversion, reading an empty-page report mode from the Horn config, JsBean validation, stream
 * copying and URI parsing into a LinkInfo. parseUri is the main path. It parses with java.net.URI,
 * fills any blank fields from android.net.Uri, builds a multi-valued query map, then repeatedly
 * decodes the first inner_url value, using containsControlChar and isHexDigit. The class keeps no
 * shared state.
 */
package com.meituan.android.mss.utils;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsBean;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.kdoe.data.LinkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.math.MathKt;

import org.json.JSONObject;

public final class CommonUtils {
    /**
     * Returns true on the first ISO control character other than line feed (10), carriage return
     * (13) or tab (9). A null or empty string gives false.
     */
    public static boolean containsControlChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isISOControl(c) && c != 10 && c != 13 && c != 9) {
                return true;
            }
        }
        return false;
    }

    public static String getMimeType(String str) {
        // Looks up the type from the file name's extension in the JDK's built-in table, so an
        // unknown extension can yield null.
        return URLConnection.getFileNameMap().getContentTypeFor(str);
    }

    public static final int pxToDp(int i) {
        // Uses the system display density, not an Activity's resources, and rounds to the nearest
        // dp; for example, 300 px at density 2.0 gives 150.
        return MathKt.roundToInt((((float) i) * 1.0f) / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A missing Horn config, a missing key, or a value outside 0..2 all collapse to mode 0, so
     * callers only ever see 0, 1 or 2.
     */
    public static int getEmptyPageReportMode() {
        JSONObject allConfig = HornConfigManager.getInstance().getHornAllConfig();
        if (allConfig == null) {
            return 0;
        }
        int optInt = allConfig.optInt("appUnifiedEmptyPageReportMode", 0);
        if (optInt < 0 || optInt > 2) {
            return 0;
        }
        return optInt;
    }

    public static boolean isReportModeDefault() {
        int ret = getEmptyPageReportMode();
        return ret == 0;
    }

    /**
     * Mode 1 is neither default nor full, so both this check and isReportModeDefault return false
     * for it.
     */
    public static boolean isReportModeFull() {
        int ret = getEmptyPageReportMode();
        return ret == 2;
    }

    /** Whether the app is a release build (see b.e). */
    public static boolean isEnabled() {
        return b.e();
    }

    public static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    public static boolean isValidBean(JsBean jsBean) {
        // A bean counts as valid only when it is non-null, has non-empty args and has a parsed
        // argsJson.
        return (jsBean == null || TextUtils.isEmpty(jsBean.args) || jsBean.argsJson == null) ? false : true;
    }

    /**
     * Copies in 4 KB chunks until end of stream. An IOException is swallowed, so os may hold only
     * part of the data. Both streams are closed afterwards; with a null input stream nothing is
     * read or closed.
     */
    public static void copyStream(InputStream is, ByteArrayOutputStream os) {
        if (is != null) {
            try {
                byte[] b = new byte[4096];
                while (true) {
                    int read = is.read(b);
                    if (read == -1) {
                        break;
                    }
                    os.write(b, 0, read);
                }
                os.flush();
            } catch (IOException e) {
            } finally {
                try {
                    is.close();
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static LinkInfo parseUri(Uri uri) {
        LinkInfo info = new LinkInfo();
        // A null uri is parsed as the empty string, so every field stays empty or null instead of
        // throwing.
        String src = uri == null ? "" : uri.toString();
        info.uri = uri;
        info.pathSegments = Collections.emptyList();
        info.queryParameters = Collections.emptyMap();
        try {
            // java.net.URI is strict and throws on input such as unescaped spaces. In that case
            // the fields stay unset and the Android pass below fills them.
            URI javaUri = new URI(src);
            info.scheme = javaUri.getScheme();
            info.userInfo = javaUri.getUserInfo();
            info.host = javaUri.getHost();
            // getPort returns -1 when there is no port, which is stored as null.
            info.port = javaUri.getPort() >= 0 ? Integer.valueOf(javaUri.getPort()) : null;
            info.path = javaUri.getPath();
            info.queryString = javaUri.getRawQuery();
            info.fragment = javaUri.getFragment();
        } catch (Exception e) {
        }
        try {
            Uri androidUri = Uri.parse(src);
            // The Android parser only fills fields that the strict pass left empty, so the
            // java.net.URI values take precedence.
            if (TextUtils.isEmpty(info.scheme)) {
                info.scheme = androidUri.getScheme();
            }
            if (TextUtils.isEmpty(info.host)) {
                info.host = androidUri.getHost();
            }
            if (info.port == null) {
                int port = androidUri.getPort();
                info.port = port >= 0 ? Integer.valueOf(port) : null;
            }
            if (TextUtils.isEmpty(info.path)) {
                info.path = androidUri.getPath();
            }
            if (TextUtils.isEmpty(info.queryString)) {
                info.queryString = androidUri.getEncodedQuery();
            }
            if (TextUtils.isEmpty(info.fragment)) {
                info.fragment = androidUri.getFragment();
            }
            if (TextUtils.isEmpty(info.userInfo)) {
                String encodedAuthority = androidUri.getEncodedAuthority();
                if (!TextUtils.isEmpty(encodedAuthority) && encodedAuthority.contains("@")) {
                    // The user info is the part of the authority before '@' (char 64),
                    // URL-decoded.
                    info.userInfo = Uri.decode(encodedAuthority.substring(0, encodedAuthority.indexOf(64)));
                }
            }
            List segments = androidUri.getPathSegments();
            if (segments == null || segments.isEmpty()) {
                if (!TextUtils.isEmpty(info.path)) {
                    info.pathSegments = splitPath(info.path);
                }
            } else {
                info.pathSegments = new ArrayList(segments);
            }
        } catch (Exception e2) {
            // If the Android parse throws, segments are still derived from any path the first pass
            // found.
            if (!TextUtils.isEmpty(info.path) && info.pathSegments.isEmpty()) {
                info.pathSegments = splitPath(info.path);
            }
        }
        String queryString = info.queryString;
        // An empty query gives an immutable empty map. Otherwise a LinkedHashMap keeps the keys in
        // first-seen order with every value kept; for example, "a=1&a=2&b" becomes {a:[1,2],
        // b:[""]}.
        Map emptyMap = TextUtils.isEmpty(queryString) ? Collections.emptyMap() : new LinkedHashMap();
        if (!(TextUtils.isEmpty(queryString) || emptyMap == null)) {
            for (String param : queryString.split("&")) {
                if (!TextUtils.isEmpty(param)) {
                    // The split is on the first '=' (char 61) only, so a value may itself contain
                    // '='.
                    int indexOf = param.indexOf(61);
                    String key = indexOf >= 0 ? param.substring(0, indexOf) : param;
                    String value = indexOf >= 0 ? param.substring(indexOf + 1) : "";
                    String decodedKey = Uri.decode(key);
                    String decodedValue = Uri.decode(value);
                    List values = (List) emptyMap.get(decodedKey);
                    if (values == null) {
                        values = new ArrayList();
                        emptyMap.put(decodedKey, values);
                    }
                    values.add(decodedValue);
                }
            }
        }
        info.queryParameters = emptyMap;
        String innerUrl = "";
        if (emptyMap != null && !emptyMap.isEmpty()) {
            // Only the first inner_url value is considered; later duplicates are ignored.
            List innerUrls = (List) emptyMap.get("inner_url");
            if (innerUrls != null && !innerUrls.isEmpty() && !TextUtils.isEmpty((CharSequence) innerUrls.get(0))) {
                String candidate = (String) innerUrls.get(0);
                // This evaluates to 5, allowing at most five decode rounds.
                int maxDepth = Math.max(0, 5);
                if (!TextUtils.isEmpty(candidate) && maxDepth > 0) {
                    // Decode again only while the decoded value still holds %XX escapes, at most maxDepth times
                    decodeLoop:
                    while (maxDepth > 0 && !containsControlChar(candidate)) {
                        String decoded = Uri.decode(candidate);
                        if (TextUtils.equals(decoded, candidate)) {
                            break;
                        }
                        // A decode that introduces a control character or yields empty text is
                        // stored as is, and parsing ends there.
                        if (containsControlChar(decoded) || TextUtils.isEmpty(decoded)) {
                            info.innerUrl = decoded;
                            return info;
                        }
                        for (int i = 0; i < decoded.length() - 2; i++) {
                            if (decoded.charAt(i) == '%' && isHexDigit(decoded.charAt(i + 1)) && isHexDigit(decoded.charAt(i + 2))) {
                                maxDepth--;
                                candidate = decoded;
                                continue decodeLoop;
                            }
                        }
                        info.innerUrl = decoded;
                        return info;
                    }
                    // Reached when decoding changes nothing, the rounds are used up, or the
                    // candidate already holds a control character; the last candidate is kept.
                    innerUrl = candidate;
                } else if (candidate != null) {
                    innerUrl = candidate;
                }
            }
        }
        // When there is no usable inner_url, innerUrl is the empty string rather than null.
        info.innerUrl = innerUrl;
        return info;
    }

    /**
     * Empty pieces are dropped, so "/a//b/" gives [a, b]; a null or empty path gives an immutable
     * empty list.
     */
    public static List<String> splitPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyList();
        }
        String[] parts = path.split("/");
        List<String> segments = new ArrayList<>();
        for (String s : parts) {
            if (!TextUtils.isEmpty(s)) {
                segments.add(s);
            }
        }
        return segments;
    }
}

/*
 * Static helpers for comparing longs, adding a region query parameter to a URL builder, reading a
 * cached app version name and a numeric form of it, and gunzipping byte arrays.
 */
package com.dianping.logreportswitcher.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class VersionUtils {
    public static String versionName = null;

    /**
     * Returns -1, 0 or 1 for less, equal or greater.
     */
    public static int compareLong(long j, long j2) {
        if (j < j2) {
            return -1;
        }
        return j == j2 ? 0 : 1;
    }

    public static void appendRegion(StringBuilder sb) {
        String region;
        if (!TextUtils.isEmpty("region")) {
            IRegionInfoService regionInfoService = DebugUtils.getRegionInfoService();
            region = null;
            if (regionInfoService != null) {
                region = regionInfoService.getValue("region");
            }
        } else {
            region = null;
        }
        if (!TextUtils.isEmpty("region") && !TextUtils.isEmpty(region)) {
            // Adds & only when a query already exists and does not end in & or ?; otherwise it
            // starts a query with ?. For example, a?x=1 becomes a?x=1& and a becomes a?.
            if (sb.indexOf("?") != -1) {
                char charAt = sb.charAt(sb.length() - 1);
                if (charAt != '&' && charAt != '?') {
                    sb.append("&");
                }
            } else {
                sb.append("?");
            }
            androidx.concurrent.futures.a_2.b(sb, "region", "=", region);
        }
    }

    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            String currentVersionName = getVersionName(context);
            // Takes the first run of digits and dots and removes the dots, so 11.2.3-beta gives
            // 1123. No match, or a number too large for an int, gives 0.
            Matcher matcher = Pattern.compile("(\\d+\\.?)+").matcher(currentVersionName);
            if (matcher.find()) {
                return Integer.parseInt(matcher.group().replace(".", ""));
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static synchronized String getVersionName(Context context) {
        synchronized (VersionUtils.class) {
            // The name is cached. A failed or empty lookup is retried on the next call, and null
            // becomes empty, so callers never get null.
            if (TextUtils.isEmpty(versionName)) {
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                }
            }
            if (versionName == null) {
                versionName = "";
            }
        }
        return versionName;
    }

    public static boolean isEmpty(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    public static byte[] gunzip(byte[] data) throws IOException {
        // Returns null for null or empty input.
        if (isEmpty(data)) {
            return null;
        }
        GZIPInputStream gzipInputStream =
                new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(0x4000);
        byte[] buffer = new byte[0x1000];
        int n;
        // Reads 4 KB chunks until no more bytes come, collecting them in an output buffer that
        // starts at 16 KB and grows as needed.
        while ((n = gzipInputStream.read(buffer)) > 0) {
            byteStream.write(buffer, 0, n);
        }
        gzipInputStream.close();
        byteStream.close();
        return byteStream.toByteArray();
    }
}

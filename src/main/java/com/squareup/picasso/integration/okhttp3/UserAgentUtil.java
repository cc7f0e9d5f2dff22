/*
 * Builds a User-Agent string from the device brand, OS release and model, URL-encoding any part
 * that contains control or non-ASCII characters.
 */
package com.squareup.picasso.integration.okhttp3;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

public final class UserAgentUtil {
    public static String urlEncodeNonAscii(String nonAsciiStr) {
        // the whole string is encoded once a control or non-ASCII character is found
        if (!TextUtils.isEmpty(nonAsciiStr)) {
            int length = nonAsciiStr.length();
            for (int i = 0; i < length; i++) {
                char ch = nonAsciiStr.charAt(i);
                // Null and empty input are returned unchanged, and an encoding failure yields "".
                // Encoding the whole value also turns spaces into "+", so "Café X" becomes
                // "Caf%C3%A9+X".
                if (ch <= 31 || ch >= 127) {
                    try {
                        nonAsciiStr = URLEncoder.encode(nonAsciiStr, "UTF-8");
                    } catch (Exception e) {
                        // ignore e
                        nonAsciiStr = "";
                    } finally {
                        break;
                    }
                }
            }
        }
        return nonAsciiStr;
    }

    public static String buildUserAgent() {
        final String prouctName = "ExampleApp /";
        // Each part is encoded on its own, so one part with odd characters leaves the others
        // readable.
        final String info = urlEncodeNonAscii(Build.BRAND) + "-" +
                urlEncodeNonAscii(Build.VERSION.RELEASE) + "-" +
                urlEncodeNonAscii(Build.MODEL);
        return prouctName + info;
    }
}

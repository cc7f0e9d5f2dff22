/*
 * Parses hex colour strings into Android ARGB ints. It accepts an optional leading "#" and 3, 4, 6
 * or 8 hex digits, and any malformed input is logged and reported as an Exception with the message
 * "invalid color".
 */
package com.meituan.android.knb.common;

import android.text.TextUtils;

public final class ColorUtils2 {
    public static int parseColor(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            throw new Exception("invalid color");
        }
        String colorValue = str;
        try {
            if (colorValue.startsWith("#")) {
                colorValue = colorValue.substring(1);
            }
            int length = colorValue.length();
            // Short forms double each digit, so "f08" becomes "ff0088" and "f008" becomes
            // "ff000088".
            if (length == 3 || length == 4) {
                StringBuffer colorBuffer = new StringBuffer();
                for (int i = 0; i < length; i++) {
                    colorBuffer.append(colorValue.charAt(i));
                    colorBuffer.append(colorValue.charAt(i));
                }
                colorValue = colorBuffer.toString();
            }
            int color;
            // Eight digits are read as RRGGBBAA with the last pair moved to the top byte, so
            // "ff000088" gives 0x88 << 24 plus 0xff0000, which is 0x88FF0000.
            if (colorValue.length() == 8) {
                String alphaStr = colorValue.substring(6);
                color = Integer.parseInt(alphaStr, 16) << 24;
                colorValue = colorValue.substring(0, 6);
                color += Integer.parseInt(colorValue, 16);
                return color;
            } else if (colorValue.length() == 6) {
                // -16777216 is 0xFF000000, so six-digit input comes out fully opaque.
                color = -16777216 + Integer.parseInt(colorValue, 16);
                return color;
            } else {
                throw new Exception("invalid color");
            }
        } catch (Exception e) {
            // Non-hex digits make parseInt throw, and the length error thrown above lands here
            // too, so every failure ends with the same message.
            KnbLog.d("knb_common", "ColorUtil", "Invalid color: " + colorValue);
            throw new Exception("invalid color");
        }
    }
}

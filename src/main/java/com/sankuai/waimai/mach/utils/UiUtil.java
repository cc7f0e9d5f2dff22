package com.sankuai.waimai.mach.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * Reads template sizes and colours. Sizes are in dp unless written with "px".
 */
public final class UiUtil {

    /** A size that reads as a number but is none (NaN or infinite). */
    public static final class ParseValueException extends Exception {
        public ParseValueException(String message) {
            super(message);
        }
    }

    private UiUtil() {
    }

    /**
     * A size in pixels. Text that is no number, such as "50%" or "auto", throws
     * NumberFormatException so the caller can read it another way.
     */
    public static float c(String value) throws ParseValueException {
        String s = value.trim();
        boolean pixels = s.endsWith("px");
        if (pixels || s.endsWith("dp")) {
            s = s.substring(0, s.length() - 2).trim();
        }
        float number = Float.parseFloat(s);
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            throw new ParseValueException("not a size: " + value);
        }
        return pixels ? number : DensityUtils2.dp2px(number);
    }

    /** Like c, but 0 for anything that is not a size. */
    public static float d(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return c(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A colour as "#rgb", "#rrggbb", "#aarrggbb", a colour name, "rgb(r, g, b)" or
     * "rgba(r, g, b, a)" with alpha from 0 to 1; null when the text is none of these.
     */
    public static Integer b(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String s = value.trim();
        try {
            if (s.startsWith("rgb")) {
                String[] parts = s.substring(s.indexOf('(') + 1, s.lastIndexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            if (s.length() == 4 && s.charAt(0) == '#') {
                s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
            }
            return Color.parseColor(s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package com.sankuai.meituan.retrofit2;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A media type such as {@code application/json; charset=utf-8}.
 */
public final class x {
    private final String mediaType;
    private final String charset;

    private x(String mediaType, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /** Parses a media type; null when the string has no type/subtype. */
    public static x b(String string) {
        if (string == null) {
            return null;
        }
        String[] parts = string.split(";");
        String type = parts[0].trim().toLowerCase(Locale.US);
        if (type.indexOf('/') <= 0) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            int eq = param.indexOf('=');
            if (eq > 0 && "charset".equalsIgnoreCase(param.substring(0, eq).trim())) {
                charset = param.substring(eq + 1).trim().replace("\"", "").replace("'", "");
            }
        }
        return new x(string, charset);
    }

    /** The charset named by the media type, or null when none is named or it is unknown. */
    public Charset a() {
        try {
            return charset != null ? Charset.forName(charset) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }
}

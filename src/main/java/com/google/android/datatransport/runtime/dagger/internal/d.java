package com.google.android.datatransport.runtime.dagger.internal;

import android.util.Log;

import com.bumptech.glide.load.engine.cache.j;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.IllegalFormatException;

/**
 * The app's own helpers that the minified build merged under this Dagger name: the IM log (j debug,
 * v info, z warning, l error, k and m with the error that was caught, A and w with a tag and a
 * method), the hexadecimal numbers and masks of url_set_id (u, t) and the MSS upload body of a
 * file (d).
 * An instance is the IM's injected configuration, made with its kind: the i18n information that
 * the IM reads from the compass, its hosts (q) and its region (r).
 */
public class d {
    private static final String TAG = "IMLog";

    public final int kind;

    public d(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "d{kind=" + kind + "}";
    }

    /** The app's compass information, or null while the compass service is not set up. */
    private static I18nCompassInfo compassInfo() {
        try {
            return I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The IM's hosts per environment, the JSON under "IM.URL" in the compass's platform hosts, or
     * null when the compass has none.
     */
    public String q() {
        I18nCompassInfo info = compassInfo();
        if (info == null || info.getConfig() == null) {
            return null;
        }
        return info.getConfig().getPlatformtHostsMap().get("IM.URL");
    }

    /** The compass's region, or null when there is no compass information. */
    public String r() {
        I18nCompassInfo info = compassInfo();
        return info == null ? null : info.getRegion();
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }

    public static void j(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void v(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void z(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void l(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void k(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void m(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void A(String tag, String method, String message, Object... args) {
        Log.e(TAG, tag + "::" + method + " " + format(message, args));
    }

    public static void w(String tag, String method, String message, Object... args) {
        Log.w(TAG, tag + "::" + method + " " + format(message, args));
    }

    /** The hexadecimal text as a number; throws NumberFormatException when it is not one. */
    public static int u(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }

    /** The hexadecimal mask as its binary digits, "" for an empty mask. */
    public static String t(String hexMask) {
        if (hexMask == null || hexMask.trim().isEmpty()) {
            return "";
        }
        return new BigInteger(hexMask.trim(), 16).toString(2);
    }

    /**
     * A request body that streams the file and tells the listener the bytes written so far after
     * each chunk.
     */
    public static f0 d(final File file, final String contentType, final j listener) {
        return new f0() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                long total = file.length();
                long written = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (listener != null) {
                            listener.a(written, total);
                        }
                    }
                }
            }
        };
    }
}

/*
 * Groups unrelated static helpers with two callback roles. The helpers close streams quietly,
 * hex-encode a digest, pick a Recorder by format, size a header background, look up a MIME type
 * and XOR-mask a byte range in place. As a LogoutCallback it starts a new login after logout, and
 * as an Action1 it logs a throwable.
 */
package com.meituan.android.mtplayer.video.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.msi.api.record.DefaultRecorder;
import com.meituan.msi.api.record.PacketRecorder;
import com.meituan.msi.api.record.Recorder;
import com.meituan.msi.api.record.WavRecorder;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.account.LogoutCallback;
import com.sankuai.sailor.baseadapter.commons.monitor.LoginSourceType;
import com.sankuai.sailor.homepage.Dimen;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.functions.Action1;

public final class ProxyUtils implements LogoutCallback, Action1 {
    public ProxyUtils() {
    }

    /**
     * Null streams are skipped and a failing close is swallowed, so this can run in finally
     * blocks.
     */
    public static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Hashes s in the platform default charset and appends each digest byte as formatted; a null s
     * throws NullPointerException, and a missing algorithm becomes IllegalStateException.
     */
    public static String md5Hex(String s) {
        try {
            MessageDigest e = MessageDigest.getInstance("");
            byte[] digest = e.digest(s.getBytes());
            StringBuffer hexString = new StringBuffer();
            byte[] arr = digest;
            int len = digest.length;
            for (int i = 0; i < len; ++i) {
                byte aB = arr[i];
                hexString.append(String.format("", new Object[]{Byte.valueOf(aB)}));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Format is matched ignoring case; wav ignores packageSize, and a null or unmatched format
     * gets a DefaultRecorder that ignores all parameters.
     */
    public static Recorder createRecorder(int channel, int packageSize, int sampleRate, String format) {
        return "".equalsIgnoreCase(format) ? new PacketRecorder(channel, packageSize, sampleRate) :
                "wav".equalsIgnoreCase(format) ? new WavRecorder(channel, sampleRate) :
                        new DefaultRecorder();
    }

    public static int getHeaderBgHeight(Context context, int bgHeight, float ratio,
                                        int searchBarHeight, int addressBarHeight) {
        TunnelLogger.logRawTagged("HeaderBgUtils",
                "getHeaderBgHeight: bgHeightFromApi=" + bgHeight + ",fitRatio=" + ratio + ",searchBarHeight" +
                        "=" + searchBarHeight + ",addressBarHeight=" + addressBarHeight);
        // Non-positive bar heights count as unset and are replaced by values computed from the
        // context.
        if (searchBarHeight <= 0) {
            searchBarHeight = c1.b(context, 56.0F);
        }
        if (addressBarHeight <= 0) {
            addressBarHeight = c1.b(context, 49.0F);
        }
        addressBarHeight = addressBarHeight + c1.f(context);
        int sugHeight;
        // A positive ratio divides c1.e(context) directly; otherwise that value is scaled by
        // 320/750, so 1080 becomes 460.
        if (ratio > 0) {
            sugHeight = (int) (c1.e(context) / ratio);
        } else {
            sugHeight = (int) (c1.e(context) / 750.0F * 320.0F);
        }
        // Only a bgHeight above 320 adds sugHeight; with bars 147 and 168 and sugHeight 460,
        // bgHeight 400 gives 775 but 320 gives 315.
        int bgRealHeight = bgHeight > 320 ? addressBarHeight + searchBarHeight + sugHeight : addressBarHeight + searchBarHeight;
        bgRealHeight = bgRealHeight + context.getResources().getDimensionPixelSize(Dimen.home_bg_corner_radius);
        TunnelLogger.logRawTagged("HeaderBgUtils", "getHeaderBgHeight: " + bgRealHeight);
        return bgRealHeight;
    }

    /**
     * Returns null when the URL has no extension or MimeTypeMap does not know it; a URL ending in
     * .mp4 gives video/mp4.
     */
    public static String getMimeType(String url) {
        String type = null;
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public void call(Object throwable) {
        TunnelLogger.logFormattedThrowable("AdjustTask",
                      "setAdjustPushToken failure", (Throwable) throwable);
    }

    /**
     * 用异或的方式解码字节数组中的一段内容
     *
     * @param offset 这段内容在数组中的起始偏移量。
     * @param length 这段内容的长度。
     * @param bytes  内容的字节数组。
     * @return 返回解码后的字节数组。
     */
    public static byte[] applyXorMask(int offset, int length, byte[] bytes) {
        // Masks in place and returns the same array; a non-positive length or an offset at or past
        // the end leaves it untouched.
        if (bytes == null) {
            return null;
        }
        if (length > 0 && offset < bytes.length) {
            // A negative offset moves to zero without changing length, and an overlong range is
            // cut: offset 2, length 11 on 10 bytes becomes length 8.
            if (offset < 0) {
                offset = 0;
            }
            if (offset + length > bytes.length) {
                length = bytes.length - offset;
            }
            // For offset 0 and length 10, one unrolled block covers bytes 0 to 7 and rest8 is 8,
            // leaving bytes 8 and 9 to the tail loop.
            int len8 = length >>> 3; // length / 8
            int rest8 = offset + (len8 << 3); // offset + len8 * 8
            if (len8 > 0) {
                int i8 = offset;
                for (int i = 0; i < len8; i++) {
                    // 0b10101011 == 0xab == 171
                    bytes[i8] ^= 0b10101011;
                    bytes[i8 + 1] ^= 0b10101011;
                    bytes[i8 + 2] ^= 0b10101011;
                    bytes[i8 + 3] ^= 0b10101011;
                    bytes[i8 + 4] ^= 0b10101011;
                    bytes[i8 + 5] ^= 0b10101011;
                    bytes[i8 + 6] ^= 0b10101011;
                    bytes[i8 + 7] ^= 0b10101011;
                    i8 += 8;
                }
            }
            for (int i = rest8; i < offset + length; i++) {
                bytes[i] ^= 0b10101011;
            }
        }
        return bytes;
    }

    @Override
    public void onFail(int code, String msg) {
        TunnelLogger.logFormattedWithTag("ApiException",
                      "");
        LoginManager.getInstance().login(LoginSourceType.LOG_OUT_FAIL, null);
    }

    @Override
    public void onSuccess() {
        TunnelLogger.logRawTagged("ApiException",
                      "goLogOut onSuccess\uff0c startLogin");
        LoginManager.getInstance().login(LoginSourceType.LOG_OUT_SUCCESS, null);
    }

    public ProxyUtils(int variant) {
    }
}

/*
 * Offers static helpers: MD5 and SHA-256 hex digests of strings and byte arrays, built on a shared
 * two-digits-per-byte formatter; conversion of a rectangle into eight normalized frame
 * coordinates; a NaN-aware float comparison; and log wrappers that all use the "Video" tag. The
 * static application field is set through setApplication and returned by getContext. Other helpers
 * use it as a fallback context, and it stays null until it is set.
 */
package com.dianping.nvnetwork.tnold.secure;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.sankuai.meituan.animplayer.Orientation;
import com.sankuai.xm.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers for hashing, hex output, frame coordinates and "Video" logging. Instances also
 * serve as an exception handler.
 */
public final class SecurityHelper implements RecceExceptionHandler {
    /**
     * Volatile, so an Application stored on one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile Application application;

    public SecurityHelper() {
        String hardware = Build.HARDWARE;
    }

    /**
     * The string's bytes use the platform default charset. Null input or a digest failure returns
     * null; otherwise the result is 32 lowercase hex characters.
     */
    public static String md5Hex(String str) {
        String str2 = null;
        if (str != null) {
            byte[] bytes = str.getBytes();
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(bytes);
                str2 = toHexString(instance.digest());
            } catch (Exception unused) {
            }
        }
        return str2;
    }

    /**
     * Returns 64 hex characters, but gives an empty string rather than null for null input or
     * failure.
     */
    public static String sha256Hex(String str) {
        String str2 = "";
        if (str != null) {
            byte[] bytes = str.getBytes();
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                instance.update(bytes);
                str2 = toHexString(instance.digest());
            } catch (Exception unused) {
            }
        }
        return str2;
    }

    public static void setApplication(Application application) {
        SecurityHelper.application = application;
    }

    /**
     * Masking with 255 drops sign extension, and single digits are left-padded, so each byte gives
     * two characters: -1 becomes "ff" and 10 becomes "0a".
     */
    public static String toHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (int b = 0; b < bArr.length; b++) {
            String hexString = Integer.toHexString(bArr[b] & 255);
            if (hexString.length() == 1) {
                hexString = '0' + hexString;
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    // Texture coordinates of the rectangle, normalized to the frame size
    public static void computeFrameMatrix(int i, int i2, Orientation m, float[] fArr) {
        // fArr needs eight slots, and v is measured from the bottom as i2 minus y. A 100x200 frame
        // with x=10, y=20, width 50 and height 80 yields 0.1,0.9, 0.1,0.5, 0.6,0.9, 0.6,0.5.
        int i3 = m.x;
        float f_2 = (float) i;
        fArr[0] = ((float) i3) * 1.0f / f_2;
        float f_3 = (float) i2;
        int i4 = i2 - m.y;
        fArr[1] = ((float) i4) * 1.0f / f_3;
        fArr[2] = fArr[0];
        fArr[3] = ((float) (i4 - m.height)) * 1.0f / f_3;
        fArr[4] = ((float) (i3 + m.width)) * 1.0f / f_2;
        fArr[5] = fArr[1];
        fArr[6] = fArr[4];
        fArr[7] = fArr[3];
    }

    public static void logDebug(String str, Object... objArr) {
        Logger.debug("Video", str, objArr);
    }

    /**
     * The throwable goes ahead of the message in the logger call.
     */
    public static void logError(String str, Throwable th, Object... objArr) {
        Logger.error("Video", th, str, objArr);
    }

    public static void logWarning(String str, Object... objArr) {
        Logger.warn("Video", str, objArr);
    }

    /**
     * Two NaNs are equal and a single NaN is not. Otherwise the limit is 1e-5, so 1.0f and
     * 1.000001f match but 1.0f and 1.0001f do not.
     */
    public static boolean isApproximatelyEqual(float f_2, float f_3) {
        boolean z = false;
        if (!Float.isNaN(f_2) && !Float.isNaN(f_3)) {
            if (Math.abs(f_3 - f_2) < 1.0E-5f) {
                z = true;
            }
            return z;
        } else if (Float.isNaN(f_2) && Float.isNaN(f_3)) {
            return true;
        } else {
            return false;
        }
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Formats the digest by hand: negatives get 256 added and values under 16 get a leading zero,
     * so -16 gives "f0". Null input returns null, and so does a missing MD5 algorithm, which is
     * also logged.
     */
    public static String md5HexOfBytes(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
            instance.update(bArr);
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                int i2 = digest[i];
                if (i2 < 0) {
                    i2 += 256;
                }
                if (i2 < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(i2));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            TunnelLogger.logThrowableDefault(e);
            return null;
        }
    }

    public static void logVerbose(String str, Object... objArr) {
        Logger.verbose("Video", str, objArr);
    }

    public static void logInfo(String str, Object... objArr) {
        Logger.info("Video", str, objArr);
    }

    /**
     * Both callbacks are empty, so reported errors are dropped.
     */
    @Override
    public void handleNotifyError(int i, String str, String str2) {
    }

    @Override
    public void handleException(int i, String str, Throwable th) {
    }

    public SecurityHelper(int variant) {
    }
}

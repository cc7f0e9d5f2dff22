package org.chromium.meituan.net.impl;

/**
 * The Brotli decoder of the cronet library; callers load the library first.
 */
public final class BrotliUtils {
    private BrotliUtils() {
    }

    /** Decodes the data; getDecodeLastErrorCode then tells whether it succeeded (0). */
    public static native byte[] nativeBrotliDecodeData(byte[] data);

    public static native int getDecodeLastErrorCode();

    /** Decodes a Brotli file into a new file; 0 on success, else the decoder's error code. */
    public static native int unzipBrotliFile(String sourcePath, String destPath);
}

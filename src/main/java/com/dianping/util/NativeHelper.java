package com.dianping.util;

/**
 * The mapi cipher's native AES calls. loaded stays false while no native library provides
 * them, and the callers then use javax.crypto.
 */
public final class NativeHelper {
    public static volatile boolean loaded;

    /** Decrypts and unzips a mapi answer with the key and IV; null when it cannot. */
    public static native byte[] ndug(byte[] input, byte[] key, byte[] iv);

    /** Encrypts input into output with the key and IV; false when it cannot. */
    public static native boolean ne(byte[] input, byte[] output, byte[] key, byte[] iv);
}

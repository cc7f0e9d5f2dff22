package com.huawei.secure.android.common.encrypt.utils;

/**
 * A secret key kept as bytes, under the short name the minified build gave this holder.
 */
public final class c {
    private final byte[] key;

    public c(byte[] key) {
        this.key = key.clone();
    }

    /** The key bytes, as a copy. */
    public byte[] a() {
        return key.clone();
    }
}

package com.sankuai.android.diagnostics;

/**
 * Turns a diagnosis report into what is sent: compressed, then encrypted.
 */
public interface PayloadCodec {
    byte[] compress(byte[] data);

    byte[] encrypt(byte[] data);
}

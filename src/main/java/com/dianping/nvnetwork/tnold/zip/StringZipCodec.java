package com.dianping.nvnetwork.tnold.zip;

/**
 * Encodes bytes to a String.
 */
public interface StringZipCodec {
    CodecStats getCodecInfo();

    String encodeToString(byte[] bArr) throws Exception;
}

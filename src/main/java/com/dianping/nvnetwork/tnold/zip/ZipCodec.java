package com.dianping.nvnetwork.tnold.zip;

/**
 * Encodes raw bytes. ZipHelper.createCodec picks the implementation by type code.
 */
public interface ZipCodec {
    CodecStats getCodecInfo();

    byte[] encode(byte[] bArr) throws Exception;
}

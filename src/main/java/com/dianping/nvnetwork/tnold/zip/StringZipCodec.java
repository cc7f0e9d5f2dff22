package com.dianping.nvnetwork.tnold.zip;

/**
 * Encodes bytes to a String. ZipHelper.createDecoder returns instances of this type.
 */
public interface StringZipCodec {
    CodecStats getCodecInfo();

    String encodeToString(byte[] bArr) throws Exception;
}

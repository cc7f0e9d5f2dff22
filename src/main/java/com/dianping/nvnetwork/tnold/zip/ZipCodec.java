/*
 * Also exposes statistics through getCodecInfo, and encode may throw any Exception.
 */
package com.dianping.nvnetwork.tnold.zip;

/**
 * Encodes raw bytes.
 */
public interface ZipCodec {
    CodecStats getCodecInfo();

    byte[] encode(byte[] bArr) throws Exception;
}

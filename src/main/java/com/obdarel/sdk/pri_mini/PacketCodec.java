/*
 * Splits a packet into a 4-byte little-endian length, a JSON payload of that length and trailing
 * signature bytes. It returns a status code together with a CertificateResponse. Code 0 means
 * success. -3001 means a null or too-short body, -3003 a length out of range, -3004 a body shorter
 * than declared, and -3005 no signature bytes.
 */
package com.obdarel.sdk.pri_mini;

import android.util.Base64;

import com.meituan.android.dynamiclayout.utils.ObjectUtils;

public final class PacketCodec {

    static {
        ObjectUtils.decode(ObjectUtils.CODEC_TAG);
    }

    public static ParseResult parse(byte[] body) {
        CertificateResponse cert = null;
        int code;

        if (body == null) {
            return new ParseResult(-3001, null);
        }

        if (body.length < 4) {
            return new ParseResult(-3001, null);
        }

        byte[] headerBuf = new byte[4];
        System.arraycopy(body, 0, headerBuf, 0, 4);
        int payloadLen = 0;
        int i = 0;
        while (i < 4) {
            // Little-endian: bytes 10 00 00 00 give 16 and bytes 00 01 00 00 give 256. A set high
            // bit in the last byte makes the sum negative.
            payloadLen += (headerBuf[i] & 255) << (i * 8);
            i++;
        }

        // Caps the payload at 1048576 bytes and rejects negative lengths.
        if (payloadLen > 1048576 || payloadLen < 0) {
            code = -3003;
        } else {
            byte[] payloadBuf = new byte[payloadLen];

            // A header declaring 16 needs a body of at least 20 bytes.
            if (body.length < 4 + payloadLen) {
                code = -3004;
            } else {
                System.arraycopy(body, 4, payloadBuf, 0,
                        payloadLen);
                String payload = new String(payloadBuf);

                cert = new CertificateResponse(payload);

                // Everything after the payload counts as signature: a 30-byte body with a 16-byte
                // payload gives sigLen 10.
                int sigLen = body.length - (4 + payloadLen);
                if (sigLen != 0) {
                    byte[] sigBuf = new byte[sigLen];
                    System.arraycopy(body, 4 + payloadLen, sigBuf, 0, sigLen);
                    // Flag 2 is Base64.NO_WRAP; the encoded string is not kept.
                    Base64.encodeToString(sigBuf, 2);
                    code = 0;
                } else {
                    // With no signature bytes, the response already built is dropped.
                    code = -3005;
                    cert = null;
                }
            }
        }

        return new ParseResult(code, cert);
    }

    /**
     * Pairs the status code with the parsed response, which is null for every nonzero code.
     */
    public static final class ParseResult {
        public final int code;
        public final CertificateResponse result;

        public ParseResult(int code, CertificateResponse result) {
            this.code = code;
            this.result = result;
        }
    }
}

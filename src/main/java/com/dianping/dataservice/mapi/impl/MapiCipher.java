/*
 * Encrypts outgoing request bodies and decrypts incoming ones, using a fixed KEY and IV. Both
 * arrays are rewritten in place once, when the class loads, so every later call sees the
 * transformed bytes. decrypt and EncryptingInputStream both try NativeHelper first when it is
 * loaded and fall back to javax.crypto with the same transformation, key and IV. decrypt also
 * gunzips the Java-path plaintext. wrapStream lazily wraps body streams for encryption, and
 * parseBody turns decrypted bytes into a DPObject, an array or a String, depending on a leading
 * tag byte.
 */
package com.dianping.dataservice.mapi.impl;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.BodyInputStream;
import com.dianping.dataservice.mapi.ContentInputStream;
import com.dianping.util.CompositeInputStream;
import com.dianping.util.LazyInputStream;
import com.dianping.util.NativeHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MapiCipher {

    /**
     * With a no-padding mode, the Java cipher needs input whose length is a multiple of 16 bytes.
     * The first three characters of this string also serve as the key algorithm name for
     * SecretKeySpec.
     */
    public static final String CIPHER_TRANSFORMATION = new String(new char[]{'A', 'E', 'S', '/', 'C', 'B', 'C', '/', 'N', 'o', 'P', 'a', 'd', 'd', 'i', 'n', 'g'});

    // Encoded key bytes (placeholder values), decoded in the static initializer.
    public static final byte[] KEY = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

    // Encoded IV bytes (placeholder values), decoded in the static initializer.
    public static final byte[] IV = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};

    static {
        // Each key byte becomes itself XOR the previous result, with the chain seeded by 24. For
        // example, a stored byte of 5 becomes 5^24=29, and the next byte is then XORed with 29.
        byte keyChain = (byte) 24;
        for (int i = 0; i < KEY.length; i++) {
            keyChain = (byte) ((KEY[i] & 0xff) ^ keyChain);
            KEY[i] = keyChain;
        }
        // The IV is chained in reverse, from the last byte to the first, with seed 97, so each IV
        // byte depends on all the bytes after it.
        byte lastBytes = (byte) 97;
        for (int i = IV.length - 1; i >= 0; i--) {
            lastBytes = (byte) (IV[i] ^ lastBytes);
            IV[i] = lastBytes;
        }
    }

    /**
     * The input must be non-null. The native path is tried only for lengths that are a multiple of
     * 16, and a non-null native result is returned as is, with no GZIP step in this method.
     */
    public static byte[] decrypt(byte[] input) throws Exception {
        byte[] ndug = null;
        if (input.length % 16 == 0 && NativeHelper.loaded) {
            ndug = NativeHelper.ndug(input, KEY, IV);
        }
        if (ndug == null) {
            String transformation = CIPHER_TRANSFORMATION;
            Cipher cipher = Cipher.getInstance(transformation);
            // 2 is Cipher.DECRYPT_MODE. A length that is not a multiple of 16 makes doFinal throw,
            // because there is no padding.
            cipher.init(2, new SecretKeySpec(KEY, transformation.substring(0, 3)), new IvParameterSpec(IV));
            input = cipher.doFinal(input);
            // The Java-path plaintext must be GZIP data, otherwise GZIPInputStream throws an
            // IOException to the caller.
            try (ByteArrayInputStream bais = new ByteArrayInputStream(input);
                 GZIPInputStream gzipIn = new GZIPInputStream(bais);
                 ByteArrayOutputStream baos = new ByteArrayOutputStream(16384)) {
                byte[] bytes = new byte[4096];
                while (true) {
                    int numBytesRead = gzipIn.read(bytes);
                    // Copies 4096-byte chunks until read reports end of stream, then returns the
                    // whole inflated body.
                    if (numBytesRead > 0) {
                        baos.write(bytes, 0, numBytesRead);
                    } else {
                        input = baos.toByteArray();
                        return input;
                    }
                }
            }
        } else {
            return ndug;
        }
    }

    /**
     * BodyInputStream and ContentInputStream are cast to LazyInputStream, so both must extend it.
     * Any other stream type that is not composite is returned unchanged.
     */
    public static InputStream wrapStream(InputStream input) {
        if (input instanceof BodyInputStream || input instanceof ContentInputStream) {
            return new EncryptingInputStream((LazyInputStream) input);
        }
        if (input instanceof CompositeInputStream) {
            InputStream[] inputStreams = ((CompositeInputStream) input).getStreams();
            InputStream[] subInputStreams = new InputStream[inputStreams.length];
            for (int i = 0; i < inputStreams.length; i++) {
                // Inside a composite stream, only the BodyInputStream parts are encrypted; the
                // other parts pass through as plain bytes.
                if (inputStreams[i] instanceof BodyInputStream) {
                    subInputStreams[i] = new EncryptingInputStream((BodyInputStream) inputStreams[i]);
                } else {
                    subInputStreams[i] = inputStreams[i];
                }
            }
            input = new CompositeInputStream(subInputStreams);
        }
        return input;
    }

    /**
     * The tag is the first byte. 65 means a DPObject array, and 83 means a String with a 2-byte
     * big-endian length. 66 means a String whose length is the low 16 bits of a 4-byte big-endian
     * value. An empty array, or any other tag, goes to parseObject. For example, the bytes
     * 83,0,2,'h','i' give "hi".
     */
    public static Object parseBody(byte[] bodyData) {
        if (bodyData.length > 0 && bodyData[0] == 65) {
            return DPObject.parseArray(bodyData.length, bodyData);
        }
        if (bodyData.length > 0 && bodyData[0] == 83) {
            // Wrapping at offset 1 puts the position at byte 1, so getShort reads bytes 1 and 2,
            // and the text starts at offset 3.
            ByteBuffer buf = ByteBuffer.wrap(bodyData, 1, bodyData.length - 1);
            buf.order(ByteOrder.BIG_ENDIAN);
            return new String(bodyData, 3, buf.getShort() & 0xffff);
        } else if (bodyData.length <= 0 || bodyData[0] != 66) {
            return DPObject.parseObject(bodyData.length, bodyData);
        } else {
            ByteBuffer buf = ByteBuffer.wrap(bodyData, 1, bodyData.length - 1);
            buf.order(ByteOrder.BIG_ENDIAN);
            return new String(bodyData, 5, buf.getInt() & 0xffff);
        }
    }

    // Zero-pads the source to a multiple of the AES block size and encrypts it.
    public static final class EncryptingInputStream extends LazyInputStream {
        public final LazyInputStream source;

        public EncryptingInputStream(LazyInputStream source) {
            this.source = source;
        }

        @Override
        public final ByteArrayInputStream createStream() throws IOException {
            int totalLength;
            this.source.reset();
            int len = this.source.available();
            if (len % 16 == 0) {
                totalLength = len;
            } else {
                totalLength = len + (16 - (len % 16));
            }
            byte[] inputData = new byte[totalLength];
            int total = 0;
            while (true) {
                // The loop ends when read returns 0 or less; once total reaches len, the requested
                // count is 0, so the read returns 0.
                int read = this.source.read(inputData, total, len - total);
                if (read > 0) {
                    total += read;
                } else {
                    byte[] result = null;
                    if (NativeHelper.loaded) {
                        result = new byte[totalLength];
                        // If the native encryption reports false, its output is dropped and the
                        // Java cipher is used instead.
                        if (!NativeHelper.ne(inputData, result, MapiCipher.KEY, MapiCipher.IV)) {
                            result = null;
                        }
                    }
                    if (result == null) {
                        SecretKeySpec keySpec = new SecretKeySpec(MapiCipher.KEY, MapiCipher.CIPHER_TRANSFORMATION.substring(0, 3));
                        IvParameterSpec ivSpec = new IvParameterSpec(MapiCipher.IV);
                        try {
                            Cipher cipher = Cipher.getInstance(MapiCipher.CIPHER_TRANSFORMATION);
                            // 1 is Cipher.ENCRYPT_MODE. Any cipher failure is turned into a bare
                            // IOException with no cause attached.
                            cipher.init(1, keySpec, ivSpec);
                            result = cipher.doFinal(inputData);
                        } catch (Exception e) {
                            throw new IOException();
                        }
                    }
                    return new ByteArrayInputStream(result);
                }
            }
        }
    }
}

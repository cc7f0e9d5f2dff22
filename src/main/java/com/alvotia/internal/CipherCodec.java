/*
 * Static helpers that encrypt, authenticate and unwrap byte and string payloads using AesCipher,
 * MessageAuthenticator and keys from KeyProvider and CryptoRegistry. seal and sealString deflate
 * the input, encrypt it under a fresh random 32-byte key and 16-byte IV, compute a MAC over the IV
 * and then the ciphertext, and prepend the content key as encrypted by a registry key. open checks
 * the MAC and then a 256-byte signature before passing the payload to PayloadUnpacker.
 * encryptString, encryptWithKey and decryptToString work on an IV-then-ciphertext frame under
 * KeyProvider's cipher key, while decryptEmbedded picks one of two IV paths by comparing the first
 * 16 decoded bytes with a fixed table.
 */
package com.alvotia.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import kotlin.collections.l;
import kotlin.collections.m;
import kotlin.io.b;
import kotlin.text.c;
import kotlin.text.w;

public final class CipherCodec {
    /**
     * Returns the wrapped key, the IV and the tagged ciphertext joined in one array; the fresh
     * 32-byte content key leaves this method only in the form returned by primaryKey().encrypt.
     */
    public static byte[] seal(byte[] data) throws IOException {
        SecureRandom rnd = new SecureRandom();

        // IV and content key both come from SecureRandom on each call, so sealing the same data
        // twice gives different output.
        byte[] iv = new byte[16];
        rnd.nextBytes(iv);
        byte[] thirtyTwo = new byte[32];
        rnd.nextBytes(thirtyTwo);

        // The same decoded signing key is passed to AesCipher and to MessageAuthenticator.
        byte[] authKey = Base64Helper.decode(0, KeyProvider.getSigningKey().key);

        AesCipher cipher = new AesCipher(thirtyTwo, iv, authKey);

        // Level 5 with nowrap set to true writes raw deflate data with no zlib header or checksum.
        Deflater deflater = new Deflater(5, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream out = new DeflaterOutputStream(bos, deflater);
        try {
            try {
                out.write(data);
                // flush pushes pending compressed output into bos before the stream handling ends.
                out.flush();
                kotlin.Unit rr = kotlin.Unit.INSTANCE;
            } catch (Throwable throwable) {
                b.a(out, throwable);
                throw throwable;
            }
            b.a(out, null);
        } finally {
            // end releases the Deflater's native memory; a DeflaterOutputStream built with a
            // caller-supplied Deflater does not end it on close, so this finally block is the only
            // release.
            deflater.end();
        }

        // Only the compressed bytes are encrypted, never the raw input.
        byte[] encData = cipher.encrypt(bos.toByteArray());

        MessageAuthenticator mac = new MessageAuthenticator(authKey);
        // The MAC covers the IV first and then the ciphertext; open feeds its engine in the same
        // order, so changing the order on either side makes verification fail.
        mac.engine.update(iv);
        mac.engine.update(encData);
        // The MAC result is cut by the range 0 to cipher.tagLength, the same range open compares
        // against.
        byte[] macSlice = m.G0(mac.compute(), kotlin.ranges.h.u(0, cipher.tagLength));

        byte[] macEnc = l.E(encData, macSlice);
        byte[] wrappedKey = CryptoRegistry.getInstance().primaryKey().encrypt(thirtyTwo);

        // layout: wrapped key || IV || ciphertext with tag
        byte[] merged = new byte[wrappedKey.length + 16 + macEnc.length];
        // Example: if wrappedKey is 256 bytes and macEnc is 100 bytes, merged is 372 bytes, with
        // the IV at offset 256 and the ciphertext at offset 272.
        System.arraycopy(wrappedKey, 0, merged, 0, wrappedKey.length);
        System.arraycopy(iv, 0, merged, wrappedKey.length, 16);
        System.arraycopy(macEnc, 0, merged, wrappedKey.length + 16, macEnc.length);
        return merged;
    }

    /**
     * Takes the first 16 bytes as IV and the rest as body; the last cipher.tagLength bytes of body
     * are the tag, and it is checked against a MAC over IV and ciphertext before anything is
     * decrypted.
     */
    public static byte[] open(byte[] data) throws IOException {
        byte[] iv = new byte[16];
        System.arraycopy(data, 0, iv, 0, 16);
        int bodyLength = data.length - 16;
        byte[] body = new byte[bodyLength];
        System.arraycopy(data, 16, body, 0, data.length - 16);

        byte[] cipherKey = Base64Helper.decode(0, new byte[44]);
        byte[] authKey = Base64Helper.decode(0, KeyProvider.getSigningKey().key);
        AesCipher cipher = new AesCipher(cipherKey, iv, authKey);

        // Example: a 100-byte body with a tagLength of 16 gives encData from byte 0 to 84 and tag
        // from byte 84 to 100.
        byte[] encData = m.G0(body, kotlin.ranges.h.u(0, bodyLength - cipher.tagLength));
        byte[] tag = m.G0(body, kotlin.ranges.h.u(bodyLength - cipher.tagLength, bodyLength));

        MessageAuthenticator mac = new MessageAuthenticator(authKey);
        mac.engine.update(iv);
        mac.engine.update(encData);
        if (!Arrays.equals(m.G0(mac.compute(), kotlin.ranges.h.u(0, cipher.tagLength)), tag)) {
            // A mismatch throws SecurityException with no message, and decryption never runs.
            throw new SecurityException();
        }

        // decrypted layout: 256-byte signature || payload
        byte[] decrypted = cipher.decrypt(encData);
        // A decrypted result shorter than 256 bytes makes the copy on the next line throw.
        byte[] signature = new byte[256];
        System.arraycopy(decrypted, 0, signature, 0, 256);
        int payloadLength = decrypted.length - 256;
        byte[] payload = new byte[payloadLength];
        System.arraycopy(decrypted, 256, payload, 0, payloadLength);
        // The signature over the payload is checked with the primary registry key, the same key
        // seal uses to wrap its content key.
        if (!CryptoRegistry.getInstance().primaryKey().verify(payload, signature)) {
            throw new SecurityException();
        }
        return PayloadUnpacker.unpack(payload);
    }

    /**
     * Encrypts the string's bytes through encryptWithKey with a freshly fetched cipher key, so the
     * clearing done there does not affect later calls, then Base64-encodes the IV-and-ciphertext
     * frame with flag 2.
     */
    public static String encryptString(String data) {
        byte[] input = data.getBytes(c.a);
        CipherKey key = KeyProvider.getCipherKey();
        byte[] encrypted = encryptWithKey(input, key);
        byte[] base64 = Base64Helper.encode(2, encrypted);
        return w.a0(new String(base64, c.a)).toString();
    }

    /**
     * Splits the input into a 16-byte IV and the remaining ciphertext, the frame that
     * encryptWithKey writes, and clears the cipher key once decrypt returns.
     */
    public static String decryptToString(byte[] secureBytes) {
        CipherKey cipherKey = KeyProvider.getCipherKey();

        byte[] iv = l.u(0, 16, secureBytes);
        byte[] payload = l.u(16, secureBytes.length, secureBytes);

        AesCipher aesCipher = new AesCipher(cipherKey.key, iv, null);

        byte[] result = aesCipher.decrypt(payload);

        cipherKey.clear();

        return w.a0(new String(result, c.a)).toString();
    }

    /**
     * The IV comes from ByteHasher's digest of a random UUID string and is written in front of the
     * ciphertext, so the reader can take it back from the first 16 bytes.
     */
    public static byte[] encryptWithKey(byte[] bytes, CipherKey sessionKey) {
        byte[] iv;
        byte[] enc;

        // Hash a random UUID
        ByteHasher hasher = new ByteHasher();
        String uuidStr = UUID.randomUUID().toString();
        byte[] uuidBytes = uuidStr.getBytes(c.a);
        hasher.update(uuidBytes);

        // Derive a 16-byte IV
        iv = l.u(0, 16, hasher.digest());
        AesCipher aesCipher = new AesCipher(sessionKey.key, iv, null);
        enc = aesCipher.encrypt(bytes);

        byte[] result;
        try {
            // framed output: IV || enc
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(iv);
            bos.write(enc);
            result = bos.toByteArray();
        } catch (IOException e) {
            throw new SecurityException(e);
        }
        // After this call the caller's CipherKey has been cleared.
        sessionKey.clear();
        // Zeroing iv leaves result untouched, because toByteArray already returned its own copy.
        Arrays.fill(iv, (byte) 0);
        return result;
    }

    /**
     * Follows the same pipeline as seal, but wraps the content key with secondaryKey, puts a
     * one-byte version 0x01 in front and returns Base64 text encoded with flag 11.
     */
    public static String sealString(String data) throws IOException {
        byte[] bytes = data.getBytes(c.a);
        byte[] versionByte = new byte[] { 0x01 };
        SecureRandom rnd = new SecureRandom();

        byte[] iv = new byte[16];
        rnd.nextBytes(iv);
        byte[] thirtyTwo = new byte[32];
        rnd.nextBytes(thirtyTwo);

        byte[] authKey = Base64Helper.decode(0, new byte[44]);

        AesCipher cipher = new AesCipher(thirtyTwo, iv, authKey);

        Deflater deflater = new Deflater(5, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream out = new DeflaterOutputStream(bos, deflater);
        try {
            try {
                out.write(bytes);
                out.flush();
                kotlin.Unit rr = kotlin.Unit.INSTANCE;
            } catch (Throwable throwable) {
                b.a(out, throwable);
                throw throwable;
            }
            b.a(out, null);
        } finally {
            deflater.end();
        }

        byte[] rawData = bos.toByteArray();
        byte[] encData = cipher.encrypt(rawData);

        MessageAuthenticator mac = new MessageAuthenticator(authKey);
        mac.engine.update(iv);
        mac.engine.update(encData);
        byte[] macSlice = m.G0(mac.compute(), kotlin.ranges.h.u(0, cipher.tagLength));

        byte[] macEnc = l.E(encData, macSlice);
        byte[] wrappedKey = CryptoRegistry.getInstance().secondaryKey().encrypt(thirtyTwo);

        // layout: version || wrapped key || IV || ciphertext with tag
        byte[] merged = new byte[versionByte.length + wrappedKey.length + macEnc.length + iv.length];
        // Example: a 256-byte wrappedKey with a 100-byte macEnc gives 373 bytes: version at 0, key
        // at 1, IV at 257 and ciphertext at 273.
        System.arraycopy(versionByte, 0, merged, 0, versionByte.length);
        System.arraycopy(wrappedKey, 0, merged, versionByte.length, wrappedKey.length);
        System.arraycopy(iv, 0, merged, versionByte.length + wrappedKey.length, iv.length);
        System.arraycopy(macEnc, 0, merged, versionByte.length + wrappedKey.length + iv.length, macEnc.length);

        return Base64Helper.encodeToString(11, merged);
    }

    /**
     * Base64-decodes the input with flag 2, throws SecurityException when the result is empty, and
     * otherwise decrypts along one of two paths depending on whether the first 16 bytes match the
     * sign table.
     */
    public static String decryptEmbedded(String encrypted) {
        byte[] input;
        String result;

        byte[] str = Base64Helper.decode(2, encrypted.getBytes());

        byte[] keyBytes = new byte[16];

        if (str.length == 0) {
            throw new SecurityException();
        }

        byte[] sign = new byte[]{(byte) 50974785, (byte) 374, (byte) 42049389, (byte) 878945, (byte) 880,
                (byte) 561780, (byte) 38725, (byte) 13898, (byte) 2636390, (byte) 260200, (byte) 57035824,
                (byte) 6947426, (byte) 375, (byte) 2394, (byte) 48, (byte) 14090544};

        boolean bl;
        // Inputs shorter than 16 bytes skip the comparison and take the second path.
        if (str.length >= 16) {
            byte[] prefix = l.u(0, 16, str);
            bl = Arrays.equals(prefix, sign);
            // The prefix copy and the table are both zeroed once they have been compared.
            Arrays.fill(prefix, (byte) 0);
            Arrays.fill(sign, (byte) 0);
        } else {
            bl = false;
        }

        // On a match, the 16-byte marker is removed before decryption and a further 16 bytes are
        // removed from the plaintext.
        if (bl) {
            // random IV; the first 16 decrypted bytes are discarded
            ByteHasher hasher = new ByteHasher();
            byte[] ivInput = UUID.randomUUID().toString().getBytes(c.a);
            hasher.update(ivInput);
            byte[] iv = l.u(0, 16, hasher.digest());
            AesCipher aes = new AesCipher(keyBytes, iv, null);
            input = l.u(16, str.length, str);
            byte[] decrypted = aes.decrypt(input);
            input = l.u(16, decrypted.length, decrypted);
            Arrays.fill(keyBytes, (byte) 0);
            result = w.a0(new String(input, c.a)).toString();
        } else {
            byte[] iv = new byte[16];
            AesCipher aes = new AesCipher(keyBytes, iv, null);
            // Without a match, the whole decoded input is decrypted using a new 16-byte IV array.
            input = str;
            byte[] decrypted = aes.decrypt(input);
            Arrays.fill(iv, (byte) 0);
            Arrays.fill(keyBytes, (byte) 0);
            result = w.a0(new String(decrypted, c.a)).toString();
        }

        return result;
    }
}

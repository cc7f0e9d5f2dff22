/*
 * Builds an encrypted token from a certificate chain. The plaintext is a big-endian millisecond
 * timestamp followed by digests of the public keys of up to five X.509 certificates. It is
 * encrypted with AesCipher and the IV is prepended, so the result reads iv followed by ciphertext.
 * A settings flag can turn the feature off, and then null is returned.
 */
package com.alvotia.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.l;
import kotlin.text.Charsets;

public final class CertificateTokenBuilder {
    public static final String configKey = LazyStrings.certificateTokenFlagKey.getValue();
    public final SettingsReader prefs;
    public final Logger3 timeSource;

    public CertificateTokenBuilder(SettingsReader settingsReader, Logger3 timeSource) {
        this.prefs = settingsReader;
        this.timeSource = timeSource;
    }

    public final byte[] createCertificateToken(List<? extends Certificate> list) {
        // A missing setting counts as enabled, so tokens are built unless the flag is stored as
        // false.
        if (!this.prefs.getBoolean(configKey, true)) {
            return null;
        }
        ArrayList x509Certificates = new ArrayList<>();
        // Certificates of other types are dropped before counting, so they never use up the
        // five-key limit.
        for (Object certificate : list) {
            if (certificate instanceof X509Certificate) {
                x509Certificates.add(certificate);
            }
        }
        int next = 0;
        byte[] keyHashes = new byte[0];
        int index = 0;
        for (Object item : x509Certificates) {
            next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            X509Certificate x509Certificate = (X509Certificate) item;
            // Only the first five certificates of the chain are hashed
            if (index < 5) {
                byte[] encoded = x509Certificate.getPublicKey().getEncoded();
                Digest digest = new Digest();
                digest.update(encoded);
                // Digests are appended in chain order, so three certificates give three digests
                // back to back.
                keyHashes = ArraysKt.plus(keyHashes, digest.digest());
            }
            index = next;
        }
        // The injected time source is only touched here; the timestamp itself comes from the
        // system clock.
        this.timeSource.getClass();
        // For example, a clock value of 0x0000018000000001 becomes the eight bytes 00 00 01 80 00
        // 00 00 01 ahead of the hashes.
        long currentTimeMillis = System.currentTimeMillis();
        // Big-endian timestamp followed by the public key hashes
        byte[] payload = ArraysKt.plus(new byte[]{(byte) (currentTimeMillis >> 56), (byte) (currentTimeMillis >> 48), (byte) (currentTimeMillis >> 40), (byte) (currentTimeMillis >> 32), (byte) (currentTimeMillis >> 24), (byte) (currentTimeMillis >> 16), (byte) (currentTimeMillis >> 8), (byte) currentTimeMillis}, keyHashes);
        byte[] key = Base64Helper.decode(0, new byte[44]);
        Digest ivDigest = new Digest();
        // The IV comes from a digest of a random UUID, so two tokens built in the same millisecond
        // still differ.
        ivDigest.update(UUID.randomUUID().toString().getBytes(Charsets.UTF_8));
        byte[] iv = l.u(0, 16, ivDigest.digest());
        byte[] ciphertext = new AesCipher(key, iv, null).encrypt(payload);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(iv);
            byteArrayOutputStream.write(ciphertext);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Key and IV buffers are wiped only on the success path; an IOException skips the
            // wipe.
            Arrays.fill(key, (byte) 0);
            Arrays.fill(iv, (byte) 0);
            return byteArray;
        } catch (IOException e) {
            throw new SecurityException(e);
        }
    }
}

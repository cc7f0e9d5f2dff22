/*
 * Performs Android keystore work under the provider name taken from LazyStrings.keystoreProvider.
 * The constructor looks up a KeyStore for that provider, and hasAlias asks it whether an alias
 * exists. createAesKey and createEcKeyPair generate keys inside the provider under a given alias.
 * Generation happens only when SdkVersion.isAtLeast(SdkVersion.INSTANCE, 24, 0, 2) is true.
 */
package com.alvotia.internal;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.KeyGenerator;

import kotlin.text.c;

public final class KeyStoreHelper {
    public static final String keystoreProvider = (String) LazyStrings.keystoreProvider.getValue();
    public final KeyStore keyStore;

    public KeyStoreHelper() {
        KeyStore ks = null;
        // A KeyStoreException leaves keyStore null, and hasAlias then treats every alias as
        // absent.
        try {
            ks = KeyStore.getInstance(keystoreProvider);
        } catch (KeyStoreException e) {
        }
        this.keyStore = ks;
    }

    /**
     * Generates an AES key for encrypt and decrypt (purposes 1 | 2 = 3) in CBC mode with PKCS7
     * padding. z both requires user authentication and invalidates the key when a new biometric is
     * enrolled. Returns true once generation completes, and false on a failed version check or any
     * throwable.
     */
    public static boolean createAesKey(String str, boolean z) {
        try {
            if (SdkVersion.isAtLeast(SdkVersion.INSTANCE, 24, 0, 2)) {
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(str, 3)
                        .setBlockModes("CBC")
                        .setEncryptionPaddings("PKCS7Padding")
                        .setUserAuthenticationRequired(z)
                        .setInvalidatedByBiometricEnrollment(z)
                        .build();
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", keystoreProvider);
                keyGenerator.init(spec);
                keyGenerator.generateKey();
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Generates an EC key pair for sign and verify (purposes 4 | 8 = 12) with SHA-256 digests, a
     * 256-bit size and the curve named by LazyStrings.ecCurveName. The bytes of str2, encoded with
     * c.a, become the attestation challenge. If the version check fails it returns without
     * generating anything; generator failures are thrown to the caller.
     */
    public static void createEcKeyPair(String str, String str2) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        if (SdkVersion.isAtLeast(SdkVersion.INSTANCE, 24, 0, 2)) {
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(str, 12)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec((String) LazyStrings.ecCurveName.getValue()))
                    .setDigests("SHA-256")
                    .setKeySize(256)
                    .setAttestationChallenge(str2.getBytes(c.a))
                    .build();
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", keystoreProvider);
            keyPairGenerator.initialize(spec);
            keyPairGenerator.generateKeyPair();
        }
    }

    /**
     * Returns false when no KeyStore was obtained and also when the lookup throws.
     */
    public final boolean hasAlias(String str) {
        try {
            KeyStore keyStore = this.keyStore;
            return keyStore != null ? keyStore.containsAlias(str) : false;
        } catch (Throwable th) {
            return false;
        }
    }
}

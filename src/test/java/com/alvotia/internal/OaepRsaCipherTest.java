/*
 * Signs a message with a fresh 2048-bit RSA key using RSASSA-PSS. It then checks that
 * OaepRsaCipher, given only the public modulus and exponent, accepts the signature for that
 * message and rejects it for a message that differs in one character.
 */
package com.alvotia.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

public class OaepRsaCipherTest {

    @Test
    public void pssSignatureVerifiesOnlyForTheSignedMessage() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("RSASSA-PSS");
        // The settings are a SHA-256 digest, MGF1 with SHA-256, a 32-byte salt and trailer field
        // 1. Verification passes only if the cipher checks with these same settings, so changing
        // any of them here breaks the first assertion.
        signer.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        signer.initSign(keyPair.getPrivate());
        byte[] message = "order 1001".getBytes(StandardCharsets.UTF_8);
        signer.update(message);
        byte[] signature = signer.sign();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

        OaepRsaCipher cipher = new OaepRsaCipher(publicKey.getModulus(), publicKey.getPublicExponent());

        assertTrue(cipher.verify(message, signature));
        assertFalse(cipher.verify("order 1002".getBytes(StandardCharsets.UTF_8), signature));
    }
}

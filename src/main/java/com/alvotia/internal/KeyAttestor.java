/*
 * Creates a short-lived EC key pair in a KeyStore under a random alias, reads its certificate
 * chain, then deletes the entry. fetchCertificates hands the whole chain, each certificate
 * Base64-encoded, to a result handler as success or failure. getAttestationToken encodes one X.509
 * extension of a chain certificate and keeps it in a TimedCache. That cache's lifetime comes from
 * preferences and defaults to one minute. Both methods rely on generateCertChain, which returns
 * null on too old an SDK or when no chain can be read.
 */
package com.alvotia.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.cert.X509Extension;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.collections.l;
import kotlin.collections.p;

public final class KeyAttestor {
    /**
     * Both string constants are read from LazyStrings once, at class load.
     */
    public static final String aliasPrefix = (String) LazyStrings.ALIAS_PREFIX.getValue();
    /**
     * One minute, 60000 ms, passed as the default when preferences are read under
     * attestationKeyName.
     */
    public static final long cacheTtlMillis = TimeUnit.MINUTES.toMillis(1L);
    public static final String attestationKeyName = (String) LazyStrings.ATTESTATION_KEY_NAME.getValue();
    public final KeyStoreHelper keyStoreHelper;
    public final TimedCache<String> tokenCache;

    public KeyAttestor(KeyStoreHelper keyStoreHelper, Preferences prefs, Logger3 logger) {
        this.keyStoreHelper = keyStoreHelper;
        // The value read here, or the one-minute default, goes to TimedCache together with the
        // logger.
        long j3 = prefs.getLong(attestationKeyName, cacheTtlMillis);
        this.tokenCache = new TimedCache<>(logger, j3);
    }

    /**
     * Reports through the handler rather than returning. A null chain is boxed as the result
     * value, and any throwable, including one from getEncoded, is boxed as a failure.
     */
    public final void fetchCertificates(ListFetchResultHandler listFetchResultHandler) {
        // Each call uses a fresh UUID-based alias, so no attempt reuses an earlier entry; the
        // second UUID is passed as the challenge argument.
        String alias = aliasPrefix + UUID.randomUUID();
        String string = UUID.randomUUID().toString();
        try {
            Iterable iterableGenerateCertChain = generateCertChain(alias, string);
            ArrayList arrayList;
            if (iterableGenerateCertChain != null) {
                arrayList = new ArrayList<>(p.u(iterableGenerateCertChain, 10));
                for (X509Certificate certificate : (Iterable<X509Certificate>) iterableGenerateCertChain) {
                    // Each certificate's DER encoding from getEncoded goes to
                    // Base64Helper.encodeToString with flag 0, in chain order.
                    arrayList.add(Base64Helper.encodeToString(0, certificate.getEncoded()));
                }
            } else {
                arrayList = null;
            }
            listFetchResultHandler.invoke(Results.box(arrayList));
        } catch (Throwable th) {
            listFetchResultHandler.invoke(Results.box(kotlin.ResultKt.createFailure(th)));
        }
    }

    public final String getAttestationToken() {
        // A new value is produced only when the cache reports stale; otherwise the cached value,
        // which can be null, is returned.
        if (this.tokenCache.isStale()) {
            String alias = aliasPrefix + UUID.randomUUID();
            String string = UUID.randomUUID().toString();
            try {
                ArrayList arrayListGenerateCertChain = generateCertChain(alias, string);
                if (arrayListGenerateCertChain != null) {
                    // If the chain is null or this yields no certificate, the cache is not updated
                    // and its previous value is returned.
                    X509Extension x509Certificate = (X509Certificate) kotlin.collections.v.c0(arrayListGenerateCertChain);
                    if (x509Certificate != null) {
                        // getExtensionValue returns null when the certificate lacks the extension,
                        // and that null goes straight to the encoder.
                        byte[] extensionValue = x509Certificate.getExtensionValue(LazyStrings.getAttestationExtensionOid.getValue());
                        this.tokenCache.update(Base64Helper.encodeToString(0, extensionValue));
                    }
                }
            } catch (Throwable unused) {
                // Any failure, including from key creation, stores null in the cache in place of a
                // token.
                this.tokenCache.update(null);
            }
        }
        return this.tokenCache.getValue();
    }

    /**
     * Returns null when SdkVersion.isAtLeast fails for the arguments 24, 0, 2, or when no chain is
     * read. Otherwise it returns only the chain's X509Certificate entries, in order. Key creation
     * is the one step whose failure reaches the caller.
     */
    public final ArrayList generateCertChain(String alias, String challenge) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        ArrayList arrayList = null;
        if (SdkVersion.isAtLeast(SdkVersion.CURRENT, 24, 0, 2)) {
            try {
                KeyStore keyStore = this.keyStoreHelper.keyStore;
                if (keyStore != null) {
                    // KeyStore methods throw KeyStoreException until load has run; load(null)
                    // passes no stream, and a failure here is ignored.
                    keyStore.load(null);
                }
            } catch (Throwable ignored) {
            }
            // Any entry already under the alias is deleted before a key pair is created under it.
            if (this.keyStoreHelper.hasAlias(alias)) {
                try {
                    KeyStore keyStore = this.keyStoreHelper.keyStore;
                    if (keyStore != null) {
                        keyStore.deleteEntry(alias);
                    }
                } catch (Throwable ignored) {
                }
            }
            // Not wrapped in a try, so a failure here propagates, and both public methods catch
            // it.
            KeyStoreHelper.createEcKeyPair(alias, challenge);
            Iterable certChain;
            try {
                KeyStore keyStore = this.keyStoreHelper.keyStore;
                if (keyStore != null) {
                    Certificate[] certificateChain = keyStore.getCertificateChain(alias);
                    if (certificateChain != null) {
                        certChain = l.b(certificateChain);
                    } else {
                        certChain = null;
                    }
                } else {
                    certChain = null;
                }
            } catch (Throwable ignored) {
                certChain = null;
            }
            // The entry is deleted whether or not its chain was read, so nothing stays behind
            // unless deleteEntry itself fails.
            try {
                KeyStore keyStore = this.keyStoreHelper.keyStore;
                if (keyStore != null) {
                    keyStore.deleteEntry(alias);
                }
            } catch (Throwable ignored) {
            }
            if (certChain != null) {
                arrayList = new ArrayList<>();
                for (Object obj : certChain) {
                    // Non-X.509 entries are dropped; a chain made only of such entries gives an
                    // empty list, not null.
                    if (obj instanceof X509Certificate) {
                        arrayList.add(obj);
                    }
                }
            }
        }
        return arrayList;
    }
}

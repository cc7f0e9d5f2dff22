/*
 * Finds the CA certificate that issued and signed a given certificate, and also attaches a
 * StickyManager's dynamic container to its sticky parent. The one issuerMap field holds a
 * LinkedHashMap from subject to certificates when built from certificates, or a StickyManager when
 * built from one. findByIssuerAndSignature needs the first form and attachOverlay needs the
 * second, because each method casts the field.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import android.view.View;

import com.squareup.okhttp.internal.tls.TrustRootIndex;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public final class IssuerChainCleaner implements TrustRootIndex {

    public final Object issuerMap;

    public IssuerChainCleaner(X509Certificate... ca) {
        // Save the issuer certificate in the map
        issuerMap = new LinkedHashMap<>();

        // Certificates that share a subject are grouped in insertion order, so two CAs with the
        // same subject give one list of two.
        for (X509Certificate caCert : ca) {
            X500Principal principal = caCert.getSubjectX500Principal();
            // Create the list if it does not already exist
            List<X509Certificate> certificates = ((LinkedHashMap<X500Principal, List<X509Certificate>>) issuerMap).get(principal);
            if (certificates == null) {
                certificates = new ArrayList<>(1);
                ((LinkedHashMap<X500Principal, List<X509Certificate>>) issuerMap).put(principal, certificates);
            }
            certificates.add(caCert);
        }
    }

    // 将动态卡片容器添加到粘性容器中
    public void attachOverlay(){
        StickyManager ism = (StickyManager)issuerMap;
        // The container is added only when it has no parent yet, so repeated calls do not add it
        // twice. Its alpha and visibility follow the manager's current shown flag.
        ism.overlayView = ism.dynamicRenderer.getContainer();
        if (ism.overlayView != null && ism.overlayView.getParent() == null) {
            ism.container.addView(ism.overlayView);
            ism.overlayView.setAlpha(ism.shown ? 1f : 0f);
            ism.overlayView.setVisibility(ism.shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        List<X509Certificate> certificates = ((LinkedHashMap<X500Principal, List<X509Certificate>>) issuerMap).get(issuer);
        if (certificates == null) return null;
        // Candidates with the matching subject are tried in order, and the first whose public key
        // verifies the signature is returned. A failed verification moves on to the next
        // candidate, and null means none matched.
        for (X509Certificate caCert : certificates) {
            PublicKey publicKey = caCert.getPublicKey();
            try {
                cert.verify(publicKey);
                return caCert;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public IssuerChainCleaner(StickyManager manager) {
        issuerMap = manager;
    }
}

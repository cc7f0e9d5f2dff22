/*
 * Parses a JSON string into timestamp, version and payload fields. When the JSON has a
 * certificate-chain array, the first entry is parsed as an X.509 certificate and AttestationParser
 * fills the fields from it. Otherwise the fields are read from the top-level JSON by decoded key
 * names. Every exception is swallowed, so bad input leaves the defaults in place.
 */
package com.obdarel.sdk.pri_mini;

import com.meituan.android.dynamiclayout.utils.ObjectUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CertificateResponse {

    public static final String KEY_EXTRA = ObjectUtils.decode(ObjectUtils.EXTRA_KEY);
    public static final String KEY_TIMESTAMP = ObjectUtils.decode(ObjectUtils.TIMESTAMP_KEY);
    public static final String KEY_PAYLOAD = ObjectUtils.decode(ObjectUtils.PAYLOAD_KEY);
    public static final String KEY_VERSION = ObjectUtils.decode(ObjectUtils.VERSION_KEY);
    public static final String KEY_CERT_CHAIN = ObjectUtils.decode(ObjectUtils.CERT_CHAIN_KEY);

    // 解析结果字段，也由 AttestationParser 填充
    public long timestamp = -1;
    /**
     * The defaults survive whenever parsing throws before a field is set, and certificates stays
     * null unless the chain branch runs.
     */
    public int version = -1;
    public String payload = "";
    public ArrayList<String> certificates = null;

    public CertificateResponse(String data) {
        try {
            JSONObject json = new JSONObject(data);

            // In this branch the top-level timestamp, version and payload are ignored; only the
            // certificate supplies them.
            if (json.has(KEY_CERT_CHAIN)) {
                JSONArray certArray = json.optJSONArray(KEY_CERT_CHAIN);
                certArray.length();
                certificates = new ArrayList<>();
                // getString throws on an entry it cannot read as a string, which skips the rest of
                // the branch through the outer catch.
                for (int i = 0; i < certArray.length(); ++i) {
                    certificates.add(certArray.getString(i));
                }

                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                // Only the first chain entry is parsed, using its platform-charset bytes. An empty
                // array makes get(0) throw into the outer catch.
                InputStream in = new ByteArrayInputStream(certificates.get(0).getBytes());
                X509Certificate cert = (X509Certificate) factory
                        .generateCertificate(in);

                // Attestation failures are ignored, so each field keeps whatever AttestationParser
                // set before failing, or its default.
                try {
                    AttestationParser.parseAttestation(cert, this);
                } catch (Exception ignore) {
                }

                // Writes the parsed values back into the local JSON object; the resulting string
                // is not kept.
                json.put(KEY_PAYLOAD, payload);
                json.put(KEY_VERSION, version);
                json.put(KEY_TIMESTAMP, timestamp);
                json.toString();
            } else {
                // For missing keys optLong and optInt give 0 and optString gives "", replacing the
                // -1 defaults.
                timestamp = json.optLong(KEY_TIMESTAMP);
                version = json.optInt(KEY_VERSION);
                payload = json.optString(KEY_PAYLOAD);
                json.optString(KEY_EXTRA);
            }
        } catch (Exception ignore) {
        }
    }
}

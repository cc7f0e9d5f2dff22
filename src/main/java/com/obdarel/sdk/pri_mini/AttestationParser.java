/*
 * Pulls a JSON object out of an X.509 certificate extension and copies its payload, version and
 * timestamp into a CertificateResponse. The extension is looked up by an OID held in a decoded
 * constant. The last '{' byte and the last '}' byte mark the ends of the JSON text. The three
 * fields are read by decoded key names. CertificateResponse calls this while building itself and
 * ignores any exception it throws.
 */
package com.obdarel.sdk.pri_mini;

import com.meituan.android.dynamiclayout.utils.LayoutController;
import com.meituan.android.dynamiclayout.utils.ObjectUtils;

import java.io.IOException;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

public final class AttestationParser {

    public static final String KEY_ATTESTATION_OID = ObjectUtils.decode(ObjectUtils.ATTESTATION_OID);
    public static final String KEY_TIMESTAMP = ObjectUtils.decode(ObjectUtils.TIMESTAMP_KEY);
    public static final String KEY_PAYLOAD = ObjectUtils.decode(ObjectUtils.PAYLOAD_KEY);
    public static final String KEY_VERSION = ObjectUtils.decode(ObjectUtils.VERSION_KEY);

    public static void parseAttestation(X509Certificate certificate, CertificateResponse response) throws Exception, IOException {
        int start = 0;
        int end = 0;
        // getExtensionValue returns null when the certificate lacks the extension, and the next
        // check turns that into an exception.
        byte[] extensionData = certificate.getExtensionValue(KEY_ATTESTATION_OID);

        if (extensionData == null || extensionData.length == 0) {
            throw new Exception("Couldn't find the keystore attestation extension data.");
        }

        try {
            byte openBlock = "{".getBytes()[0];
            byte endBlock = "}".getBytes()[0];

            // Each match overwrites the earlier index, so start and end land on the last '{' and
            // the last '}'. For the bytes x{a}{b}, start is 4 and end is 6.
            for (int i = 0; i < extensionData.length; i++) {
                if (extensionData[i] == openBlock) {
                    start = i;
                } else if (extensionData[i] == endBlock) {
                    end = i;
                }
            }

            // start must be above zero, so a '{' at index 0, or a '}' before the last '{', leaves
            // the response untouched and throws nothing.
            if (start > 0 && start < end) {
                // The length includes both braces: start 4 and end 6 give 3 bytes.
                byte[] jsonBuf = new byte[end - start + 1];
                System.arraycopy(extensionData, start, jsonBuf, 0, jsonBuf.length);

                String jsonStr = new String(jsonBuf);
                JSONObject attObj = new JSONObject(jsonStr);

                // Each getter throws if its key is missing, so payload can already be set when
                // version or timestamp fails.
                response.payload = attObj.getString(KEY_PAYLOAD);
                response.version = attObj.getInt(KEY_VERSION);
                response.timestamp = attObj.getLong(KEY_TIMESTAMP);
            }
        } catch (Exception e) {
            // Any failure, including a JSON error, is rethrown as a new Exception whose message is
            // built from "C" and the stack trace.
            throw new Exception(LayoutController.newBuilder("C").append(e.getStackTrace()).toString());
        }
    }
}

/*
 * Overrides only encode. The base text (empty when null) is turned into UTF-8 bytes, gzipped and
 * Base64-encoded without line breaks, and any exception reaches the parent's -1 error callback.
 */
package com.meituan.android.common.locate.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * "location.getLocationFingerprintWithGzip": the same fingerprint, gzipped and in Base64.
 */
public class LocationFingerprintWithGzipJsHandler extends LocationFingerprintJsHandler {

    @Override
    protected String encode(String fingerprint) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the block writes the gzip trailer, so the bytes are
        // read only after it.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(super.encode(fingerprint).getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}

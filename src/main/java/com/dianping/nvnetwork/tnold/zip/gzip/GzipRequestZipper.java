package com.dianping.nvnetwork.tnold.zip.gzip;

import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.tnold.zip.CodecStats;
import com.dianping.nvnetwork.tnold.zip.RequestZipper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips a request body for the compressing modes 2, 4 and 5. A request without a body is sent
 * without one.
 */
public final class GzipRequestZipper implements RequestZipper {
    public final CodecStats stats = new CodecStats();

    @Override
    public byte[] encodeRequest(TunnelRequest tunnelRequest, boolean z) throws Exception {
        byte[] body = tunnelRequest.body;
        if (body == null) {
            stats.inputSize = 0;
            stats.outputSize = 0;
            return null;
        }
        byte[] zipped = gzip(body, "body");
        stats.inputSize = body.length;
        stats.outputSize = zipped.length;
        return zipped;
    }

    /**
     * Gzips one part of a request (its body or header part, named in the failure).
     */
    static byte[] gzip(byte[] data, String part) throws GzipEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new GzipEncodingException("gzip of request " + part + " failed", e);
        }
        return out.toByteArray();
    }

    @Override
    public CodecStats getCodecInfo() {
        return stats;
    }
}

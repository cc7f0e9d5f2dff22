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
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length);
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(body);
        } catch (IOException e) {
            throw new GzipEncodingException("gzip of request body failed", e);
        }
        byte[] zipped = out.toByteArray();
        stats.inputSize = body.length;
        stats.outputSize = zipped.length;
        return zipped;
    }

    @Override
    public CodecStats getCodecInfo() {
        return stats;
    }
}

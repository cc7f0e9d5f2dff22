/*
 * Produces a gzipped header part: OldResponseZipper.encodeHeader builds the JSON header bytes,
 * GzipRequestZipper.gzip compresses them, and both lengths go into stats, which getCodecInfo
 * returns.
 */
package com.dianping.nvnetwork.tnold.zip.gzip;

import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.tnold.zip.CodecStats;
import com.dianping.nvnetwork.tnold.zip.ResponseZipper;
import com.dianping.nvnetwork.tnold.zip.old.OldResponseZipper;

/**
 * Gzips the plain header part (OldResponseZipper's form) for the compressing modes 1 and 2.
 */
public final class GzipResponseZipper implements ResponseZipper {
    /**
     * Holds only the last call's sizes; if gzip throws, the sizes are never assigned, so the
     * previous call's values stay.
     */
    public final CodecStats stats = new CodecStats();

    @Override
    public byte[] encodeResponse(TunnelRequest tunnelRequest, boolean z) throws Exception {
        byte[] header = OldResponseZipper.encodeHeader(tunnelRequest);
        byte[] zipped = GzipRequestZipper.gzip(header, "header");
        stats.inputSize = header.length;
        stats.outputSize = zipped.length;
        return zipped;
    }

    @Override
    public CodecStats getCodecInfo() {
        return stats;
    }
}

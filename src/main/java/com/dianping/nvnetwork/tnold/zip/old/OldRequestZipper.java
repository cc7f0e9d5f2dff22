package com.dianping.nvnetwork.tnold.zip.old;

import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.tnold.zip.CodecStats;
import com.dianping.nvnetwork.tnold.zip.RequestZipper;

/**
 * The identity body encoder of the old tunnel: the body goes out as it is, so both sizes are its
 * length.
 */
public final class OldRequestZipper implements RequestZipper {
    public final CodecStats stats = new CodecStats();

    @Override
    public byte[] encodeRequest(TunnelRequest tunnelRequest, boolean z) throws Exception {
        byte[] body = tunnelRequest.body;
        long size = body == null ? 0 : body.length;
        stats.inputSize = size;
        stats.outputSize = size;
        return body;
    }

    @Override
    public CodecStats getCodecInfo() {
        return stats;
    }
}

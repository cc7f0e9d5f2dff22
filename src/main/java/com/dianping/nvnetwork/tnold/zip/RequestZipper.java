/*
 * Contract that turns a tunnel request into encoded bytes, with codec statistics.
 */
package com.dianping.nvnetwork.tnold.zip;

import com.dianping.nvnetwork.TunnelRequest;

public interface RequestZipper {
    byte[] encodeRequest(TunnelRequest tunnelRequest, boolean z) throws Exception;

    CodecStats getCodecInfo();
}

/*
 * Same shape as RequestZipper, but encoding goes through encodeResponse.
 */
package com.dianping.nvnetwork.tnold.zip;

import com.dianping.nvnetwork.TunnelRequest;

public interface ResponseZipper {
    byte[] encodeResponse(TunnelRequest tunnelRequest, boolean z) throws Exception;

    CodecStats getCodecInfo();
}

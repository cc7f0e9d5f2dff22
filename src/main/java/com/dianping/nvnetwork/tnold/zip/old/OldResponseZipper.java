package com.dianping.nvnetwork.tnold.zip.old;

import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.tnold.zip.CodecStats;
import com.dianping.nvnetwork.tnold.zip.ResponseZipper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The plain header part of the old tunnel: the request's method, url and header fields as JSON
 * text, sent as it is, so both sizes are its length.
 */
public final class OldResponseZipper implements ResponseZipper {
    public final CodecStats stats = new CodecStats();

    @Override
    public byte[] encodeResponse(TunnelRequest tunnelRequest, boolean z) throws Exception {
        byte[] header = encodeHeader(tunnelRequest);
        stats.inputSize = header.length;
        stats.outputSize = header.length;
        return header;
    }

    /**
     * A request without headers gets an empty header object.
     */
    public static byte[] encodeHeader(TunnelRequest request) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("method", request.method);
        json.put("url", request.url);
        json.put("headers", request.headers == null ? new JSONObject() : new JSONObject(request.headers));
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public CodecStats getCodecInfo() {
        return stats;
    }
}

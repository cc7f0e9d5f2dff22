package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * A request as the tunnel sends it: its ids, URL, headers and body, how it is framed (secure,
 * HTTP, compression) and how long it may take.
 */
public class TunnelRequest {
    /** The frame id of the request on its connection. */
    public String id;
    /** The id the request's metrics are kept under. */
    public String requestId;
    public String url;
    public String method;
    public HashMap<String, String> headers;
    public byte[] body;
    /** Milliseconds the request may take. */
    public long timeout;
    /** Compression of the frame: 0 none, otherwise the compressor's mode. */
    public byte zip;
    public boolean isSecure;
    public byte macFlag;
    public boolean isHttp;
    /** The request may go out as early data before the connection is confirmed. */
    public boolean earlyDataAllowed;
    /** Where the request comes from, as the request's source code says. */
    public int source;
    /** Wait for a connection instead of failing when the pool is empty. */
    public boolean waitForConnection;
    /** The request goes through the QUIC tunnel. */
    public boolean quic;
}

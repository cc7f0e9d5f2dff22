package com.dianping.nvnetwork.tunnel.Encrypt;

/**
 * One frame of the secure tunnel protocol before it is packed: the request's frame id, whether it
 * goes encrypted and its MAC flag, the packet type (HTTP request or 0), the encoded header part
 * and body, and the compression mode they were encoded with.
 */
public class SecureProtocolData {
    public String id;
    public boolean isSecure;
    public byte macFlag;
    public byte flag;
    public byte[] securePayload;
    public byte[] source;
    public byte zip;
}

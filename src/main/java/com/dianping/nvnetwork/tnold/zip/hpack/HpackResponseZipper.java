package com.dianping.nvnetwork.tnold.zip.hpack;

import com.dianping.nvnetwork.TunnelRequest;
import com.dianping.nvnetwork.tnold.zip.CodecStats;
import com.dianping.nvnetwork.tnold.zip.ResponseZipper;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * HPACK-encodes the header part for the modes 3, 4 and 104 (RFC 7541): the HTTP/2 pseudo-fields
 * of the request's method and url, then its header fields with lower-case names, each as a
 * literal field without indexing and without Huffman coding. The input size is that of the
 * plain names and values.
 */
public final class HpackResponseZipper implements ResponseZipper {
    public final CodecStats stats = new CodecStats();

    @Override
    public byte[] encodeResponse(TunnelRequest tunnelRequest, boolean z) throws Exception {
        URL url;
        try {
            url = new URL(tunnelRequest.url);
        } catch (MalformedURLException e) {
            throw new HpackEncodingException("bad url: " + tunnelRequest.url);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long plainSize = writeField(out, ":method", tunnelRequest.method);
        plainSize += writeField(out, ":scheme", url.getProtocol());
        plainSize += writeField(out, ":authority", url.getAuthority());
        plainSize += writeField(out, ":path", url.getFile().isEmpty() ? "/" : url.getFile());
        if (tunnelRequest.headers != null) {
            for (Map.Entry<String, String> header : tunnelRequest.headers.entrySet()) {
                if (header.getKey() == null) {
                    throw new HpackEncodingException("header without a name");
                }
                plainSize += writeField(out, header.getKey().toLowerCase(Locale.ROOT), header.getValue());
            }
        }
        byte[] encoded = out.toByteArray();
        stats.inputSize = plainSize;
        stats.outputSize = encoded.length;
        return encoded;
    }

    // Literal header field without indexing, new name: a zero byte, then the name and the value.
    // Gives the plain size of both.
    private static int writeField(ByteArrayOutputStream out, String name, String value) throws HpackEncodingException {
        if (value == null) {
            throw new HpackEncodingException("no value for " + name);
        }
        out.write(0);
        return writeString(out, name) + writeString(out, value);
    }

    private static int writeString(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeInt(out, bytes.length, 0x7f);
        out.write(bytes, 0, bytes.length);
        return bytes.length;
    }

    // An integer with a 7-bit prefix: values from the prefix's maximum on go on in 7-bit groups.
    private static void writeInt(ByteArrayOutputStream out, int value, int prefixMax) {
        if (value < prefixMax) {
            out.write(value);
            return;
        }
        out.write(prefixMax);
        value -= prefixMax;
        while (value >= 0x80) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    @Override
    public CodecStats getCodecInfo() {
        return stats;
    }
}

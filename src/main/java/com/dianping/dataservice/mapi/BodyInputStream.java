package com.dianping.dataservice.mapi;

import com.dianping.util.LazyInputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A mapi request body given as bytes, which the cipher encrypts before it is sent.
 */
public class BodyInputStream extends LazyInputStream {
    public final byte[] body;

    public BodyInputStream(byte[] body) {
        this.body = body;
    }

    @Override
    public InputStream createStream() {
        return new ByteArrayInputStream(body);
    }
}

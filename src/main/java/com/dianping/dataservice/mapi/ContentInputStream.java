package com.dianping.dataservice.mapi;

import com.dianping.util.LazyInputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A mapi request body given as text, sent as UTF-8 and encrypted by the cipher like a
 * {@link BodyInputStream}.
 */
public class ContentInputStream extends LazyInputStream {
    public final String content;

    public ContentInputStream(String content) {
        this.content = content;
    }

    @Override
    public InputStream createStream() {
        return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }
}

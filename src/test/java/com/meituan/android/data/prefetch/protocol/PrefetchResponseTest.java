/*
 * Checks that InMemoryResponse.readString decodes the body in the charset named by its content
 * type, and in UTF-8 when the content type names none.
 */
package com.meituan.android.data.prefetch.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class PrefetchResponseTest {

    @Test
    public void readsTheBodyInTheCharsetOfItsContentType() {
        // In ISO-8859-1 the é is a single byte, which UTF-8 decoding would not turn back into é,
        // so a match shows that the charset parameter was honoured.
        byte[] body = "caf\u00e9".getBytes(StandardCharsets.ISO_8859_1);
        InMemoryResponse response = new InMemoryResponse("text/plain; charset=ISO-8859-1", new ByteArrayInputStream(body));

        assertEquals("caf\u00e9", response.readString());
    }

    @Test
    public void readsUtf8WhenTheContentTypeNamesNoCharset() {
        // Here é takes two bytes, which a single-byte charset would read as two characters, so a
        // match shows UTF-8 was the default.
        byte[] body = "caf\u00e9".getBytes(StandardCharsets.UTF_8);
        InMemoryResponse response = new InMemoryResponse("application/json", new ByteArrayInputStream(body));

        assertEquals("caf\u00e9", response.readString());
    }
}

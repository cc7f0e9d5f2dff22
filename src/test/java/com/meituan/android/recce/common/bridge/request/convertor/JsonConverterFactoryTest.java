/*
 * Checks what a JsonConverterFactory gives for a Map type. A one-entry map converted for a request
 * is expected to write exactly compact JSON text with a JSON content type in UTF-8, and no string
 * converter is expected for Map. It uses no Android classes, so it runs as a plain JUnit test.
 */
package com.meituan.android.recce.common.bridge.request.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.i;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class JsonConverterFactoryTest {

    @Test
    public void requestValuesBecomeJsonBodies() throws Exception {
        JsonConverterFactory factory = new JsonConverterFactory();
        // The cast is unchecked because the returned converter's type parameters are not known at
        // compile time.
        @SuppressWarnings("unchecked")
        i<Object, f0> converter = (i<Object, f0>) factory.a(Map.class, new Annotation[0], new Annotation[0], null);

        f0 body = converter.a(Collections.singletonMap("amount", 12));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        body.writeTo(out);

        assertEquals("application/json; charset=UTF-8", body.contentType());
        // Expects the compact form with no spaces and the integer kept as 12, not 12.0.
        assertEquals("{\"amount\":12}", new String(out.toByteArray(), StandardCharsets.UTF_8));
        // Only String values get the plain string converter.
        assertNull(factory.c(Map.class, new Annotation[0], null));
    }
}

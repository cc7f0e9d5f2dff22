/*
 * Converter factory built on one Gson instance. a looks up the adapter for a type and returns a
 * converter that writes a value as UTF-8 JSON into bytes. b returns a converter that reads UTF-8
 * JSON from a body and then closes it. Each adapter is looked up once per factory call, not once
 * per conversion.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Converter factory that reads and writes JSON bodies with {@link Gson}.
 */
public final class a_2 extends i.a_2 {
    private final Gson gson;

    private a_2(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    /** A factory with a default Gson. */
    public static a_2 d() {
        return e(new Gson());
    }

    public static a_2 e(Gson gson) {
        return new a_2(gson);
    }

    @Override
    public i<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o0 retrofit) {
        // The unchecked cast lets the returned converter accept any Object. The caller must pass a
        // value of the requested type.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new i<Object, f0>() {
            @Override
            public f0 a(Object value) throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
                adapter.write(writer, value);
                // Closing flushes the OutputStreamWriter's buffer into out. Without it, the byte
                // array could be missing the end of the JSON.
                writer.close();
                return f0.c("application/json; charset=UTF-8", out.toByteArray());
            }
        };
    }

    @Override
    public i<m0, ?> b(Type type, Annotation[] annotations, o0 retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new i<m0, Object>() {
            @Override
            public Object a(m0 value) throws IOException {
                JsonReader reader = gson.newJsonReader(new InputStreamReader(value.p(), StandardCharsets.UTF_8));
                try {
                    return adapter.read(reader);
                } finally {
                    // Closed in finally, so the body is released even when parsing throws.
                    value.close();
                }
            }
        };
    }
}

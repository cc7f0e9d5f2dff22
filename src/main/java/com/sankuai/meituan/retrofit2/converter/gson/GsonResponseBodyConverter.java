/*
 * Decodes a body with a Gson type adapter. Its byte stream is read as UTF-8 JSON, and the body is
 * closed in a finally block, so it is released whether parsing succeeds or throws.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ErrorBody;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON response body into the declared type; the body is closed afterwards.
 */
public final class GsonResponseBodyConverter<T> implements Converter<ErrorBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ErrorBody value) throws IOException {
        // The charset is always UTF-8, whatever the body's content type says.
        JsonReader reader = gson.newJsonReader(new InputStreamReader(value.byteStream(), StandardCharsets.UTF_8));
        try {
            return adapter.read(reader);
        } finally {
            value.close();
        }
    }
}

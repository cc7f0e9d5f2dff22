/*
 * Reads and writes DeviceLocaleInfo for Gson by handing the field-level work to the bean's own
 * toJson$268 and fromJson$268 methods. The Gson instance and the optimized reader or writer given
 * at construction are passed along on every call. The adapter itself deals only with JSON null.
 */
package com.rallavik.android.i18n.client.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.OptimizedJsonReader;
import unnamed.OptimizedJsonWriter;
import unnamed.OptimizedTypeAdapter;

public class OptimizedDeviceLocaleInfoTypeAdapter extends TypeAdapter implements OptimizedTypeAdapter {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedDeviceLocaleInfoTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // A null bean becomes JSON null and is never passed to the bean's writer.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((DeviceLocaleInfo) value).toJson$268(gson, writer, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token is consumed so the reader moves past it, and null is returned instead of
        // an empty bean.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A fresh bean is created for each value and filled in place from the stream.
        DeviceLocaleInfo bean = new DeviceLocaleInfo();
        bean.fromJson$268(gson, in, optimizedJsonReader);
        return bean;
    }
}

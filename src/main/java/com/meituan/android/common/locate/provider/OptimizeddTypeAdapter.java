/*
 * Gson type adapter that writes and reads Optimizedd values by handing the work to the value's own
 * toJson$39 and fromJson$39 methods. It passes them the Gson instance and the reader or writer
 * helper given to the constructor. JSON null maps to a Java null in both directions, so the
 * delegates run only for non-null values and tokens.
 */
package com.meituan.android.common.locate.provider;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.OptimizedAdapter;
import unnamed.OptimizedJsonReader;
import unnamed.OptimizedJsonWriter;

public class OptimizeddTypeAdapter extends TypeAdapter implements OptimizedAdapter {

    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizeddTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {

        if (value == null) {
            out.nullValue();
            return;
        }

        // A non-null value of any other type fails here with ClassCastException.
        Optimizedd object = (Optimizedd) value;
        object.toJson$39(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {

        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // A fresh empty instance is filled in place by fromJson$39 from the reader's current
        // position.
        Optimizedd object = new Optimizedd();
        object.fromJson$39(gson, in, optimizedJsonReader);

        return object;
    }
}

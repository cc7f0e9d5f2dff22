/*
 * Serializes one value to UTF-8 JSON bytes with a Gson TypeAdapter fixed at construction, then
 * passes the bytes to f0.c together with a JSON content type string.
 */
package com.meituan.android.recce.common.bridge.request.convertor;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.recce.utils.GsonUtils;
import com.sankuai.meituan.retrofit2.i;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class RequestBodyConverter<T> implements i {
  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  public final TypeAdapter<T> adapter;

  public RequestBodyConverter(TypeAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public final Object a(Object value) throws IOException {
    okio.Buffer buffer = new okio.Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
    JsonWriter jsonWriter = GsonUtils.getGson().newJsonWriter(writer);
    adapter.write(jsonWriter, (T) value);
    // Closing the JsonWriter flushes the buffered OutputStreamWriter into the okio Buffer; without
    // it, readByteArray could return fewer bytes than were written.
    jsonWriter.close();
    return com.sankuai.meituan.retrofit2.f0.c(
        "application/json; charset=UTF-8", buffer.readByteArray());
  }
}

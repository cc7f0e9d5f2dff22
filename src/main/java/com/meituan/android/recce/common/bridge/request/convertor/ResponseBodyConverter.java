/*
 * Parses the string returned by q() of an m0 body into the type held by the TypeToken, using the
 * shared Gson instance. A null body and an empty string both end in an IOException with the same
 * message, so missing content becomes an error instead of a parse attempt.
 */
package com.meituan.android.recce.common.bridge.request.convertor;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.recce.utils.GsonUtils;
import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.m0;

import java.io.IOException;

public final class ResponseBodyConverter<T> implements i {
  public final TypeToken<T> typeToken;
  public final String path;

  public ResponseBodyConverter(String path, TypeToken typeToken) {
    this.typeToken = typeToken;
    this.path = path;
  }

  @Override
  public final Object a(Object value) throws IOException {
    m0 body = (m0) value;
    System.currentTimeMillis();
    String path = ResponseBodyConverter.this.path;
    try {
      String exception;
      if (body == null) {
        exception = "Failed to get response's entity";
      } else if (TextUtils.isEmpty(exception = body.q())) {
        exception = "Failed to get response's entity";
        throw new IOException(exception);
      } else {
        return GsonUtils.getGson().fromJson(exception, typeToken.getType());
      }
      throw new IOException(exception);
    } finally {
      TextUtils.isEmpty(path);
    }
  }
}

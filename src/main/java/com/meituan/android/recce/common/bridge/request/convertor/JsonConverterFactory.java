/*
 * Builds the conversion objects for a call from its reflected type and annotations. a serializes
 * through the shared Gson adapter for the type. b takes the value of the first POST annotation as
 * a path and pairs it with a TypeToken. c returns a StringBodyConverter only when the type is
 * exactly String, and null for any other type.
 */
package com.meituan.android.recce.common.bridge.request.convertor;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.recce.utils.GsonUtils;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends i.a_2 {
  @Override
  public final i<?, f0> a(Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      o0 retrofit) {
    return new RequestBodyConverter<>(
        GsonUtils.getGson().getAdapter(TypeToken.get(type)));
  }

  @Override
  public final i<m0, ?> b(Type type,
      Annotation[] annotations,
      o0 retrofit) {
    // Stays empty when annotations is null, empty or holds no POST, so the ResponseBodyConverter
    // always gets a non-null path.
    String path = "";
    try {
      if (annotations != null && annotations.length > 0) {
        for (Annotation annotation : annotations) {
          if (annotation instanceof POST) {
            POST getAnnotation = (POST) annotation;
            path = getAnnotation.value();
            break;
          }
        }
      }
    } catch (Exception ignored) {
    }
    return new ResponseBodyConverter<>(path, TypeToken.get(type));
  }

  @Override
  public final i c(Type type, Annotation[] annotations, o0 retrofit) {
    // 类型是String时使用此转换器
    return String.class == type ? new StringBodyConverter() : null;
  }
}

package com.meituan.android.recce.common.bridge.request.utils;

import com.meituan.android.recce.common.bridge.request.RecceRequestCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public final class RequestTypeUtils {

  public static final List<Class> primitiveBoxTypes =
      Arrays.asList(Integer.TYPE, Integer.class);
  public static final List<Class> numericPrimitiveTypes =
      Arrays.asList(Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE);

  /**
   * Returns the first type argument of the RecceRequestCallback interface that the given object
   * implements directly, or null if there is none.
   */
  public static Type getCallbackResultType(Object callbackObject) {
    // Only interfaces declared directly on the object's own class are inspected. A callback that
    // gets RecceRequestCallback through a superclass, or implements it raw, yields null.
    Type[] callbackType = callbackObject.getClass().getGenericInterfaces();
    if (callbackType.length <= 0) {
      return null;
    }
    for (Type temp : callbackType) {
      // we have a simple rule, rawType of callback type equals com.meituan.android
      // .recce.common.bridge.request.RecceRequestCallback, and is a ParameterizedType.
      if (temp instanceof ParameterizedType) {
        ParameterizedType type = (ParameterizedType) temp;
        if (type.getRawType()
            == RecceRequestCallback.class && type.getActualTypeArguments().length != 0) {
          // An implementation of RecceRequestCallback<String> yields String.class here.
          return type.getActualTypeArguments()[0];
        }
      }
    }
    return null;
  }
}

package com.meituan.android.internationalBase.neo.protocol.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.protocol.utils.BeanUtils;
import com.meituan.android.internationalBase.neo.protocol.utils.ReflectUtils;
import com.meituan.android.internationalBase.utils.GlobalJsonUtils;

import java.lang.reflect.Field;

public abstract class BasePluginConfig extends BaseConfig {
  public void parse(JsonObject jsonObject) {
    ReflectUtils.forEachField(this, (configBean, field) -> parseFieldValue(jsonObject, configBean, field));
  }

  /**
   * Sets a {@link Bean}-annotated field from the first of its keys present in the JSON object.
   */
  private Field parseFieldValue(JsonObject jsonObject, Object configBean, Field field) throws IllegalAccessException {
    Bean annotationBean = field.getAnnotation(Bean.class);
    if (annotationBean == null)
      return null;
    String[] arrayValue = annotationBean.value();
    // An empty first key turns off parsing for that field.
    if (arrayValue.length > 0 && !TextUtils.isEmpty(arrayValue[0])) {
      JsonElement jsonElement = null;
      // Keys are aliases tried in order, and the first one present wins.
      for (String key : arrayValue) {
        jsonElement = jsonObject.get(key);
        if (jsonElement != null)
          break;
      }
      if (jsonElement == null)
        return null;
      Class<?> classType = field.getType();
      Object newValue = jsonElement;
      if (BeanUtils.EXCLUDED_VALUES.contains(newValue))
        return null;
      if (ReflectUtils.isString(classType)) {
        newValue = jsonElement.getAsString();
      } else if (ReflectUtils.isBoolean(classType)) {
        newValue = jsonElement.getAsBoolean();
      } else if (ReflectUtils.isConvertible(classType)) {
        // Convertible types are parsed from the element's JSON text. For example, 12000 becomes
        // "12000".
        newValue = ReflectUtils.convert(classType, String.valueOf(newValue));
      } else if (ReflectUtils.isList(classType)) {
        newValue = GlobalJsonUtils.toList(jsonElement.getAsJsonArray());
      }
      // Any other field type receives the raw JsonElement. The return value is always null.
      field.set(this, newValue);
    }
    return null;
  }
}

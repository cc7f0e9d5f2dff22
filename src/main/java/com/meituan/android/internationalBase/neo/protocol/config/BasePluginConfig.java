/*
 * Fills a config object's annotated fields from a JSON object by reflection. `parse` visits each
 * field through `TypeUtils.forEachField`, and `parseFieldValue` finds the field's JSON key and
 * converts the value to the field's type. Fields with no matching key keep their initializer
 * values.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.protocol.config.BaseConfig;
import com.sankuai.globalpay.service.container.neo.protocol.config.Bean;
import com.sankuai.globalpay.service.container.neo.protocol.utils.JsNullLiterals;
import com.sankuai.globalpay.service.container.neo.protocol.utils.TypeUtils;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.lang.reflect.Field;

public abstract class BasePluginConfig extends BaseConfig {
  public void parse(JsonObject jsonObject) {
    TypeUtils.forEachField(this, (configBean, field) -> parseFieldValue(jsonObject, configBean, field));
  }

  /**
   * Sets a {@link Bean}-annotated field from the first of its keys present in the JSON object.
   */
  private Field parseFieldValue(JsonObject jsonObject, Object configBean, Field field) throws IllegalAccessException {
    Bean annotationBean = field.getAnnotation(Bean.class);
    if (annotationBean == null)
      return null;
    String[] arrayValue = annotationBean.value();
    if (arrayValue.length > 0 && !TextUtils.isEmpty(arrayValue[0])) {
      JsonElement jsonElement = null;
      for (String key : arrayValue) {
        jsonElement = jsonObject.get(key);
        if (jsonElement != null)
          break;
      }
      if (jsonElement == null)
        return null;
      Class<?> classType = field.getType();
      Object newValue = jsonElement;
      if (jsonElement.isJsonPrimitive() && JsNullLiterals.nullLiterals.contains(jsonElement.getAsString()))
        return null;
      if (TypeUtils.isStringType(classType)) {
        newValue = jsonElement.getAsString();
      } else if (TypeUtils.isBooleanType(classType)) {
        newValue = jsonElement.getAsBoolean();
      } else if (TypeUtils.isNumericType(classType)) {
        newValue = TypeUtils.parseValue(classType, String.valueOf(newValue));
      } else if (TypeUtils.isSetType(classType)) {
        newValue = GlobalJsonUtils.toHashSet(jsonElement.getAsJsonArray());
      }
      field.set(this, newValue);
    }
    return null;
  }
}

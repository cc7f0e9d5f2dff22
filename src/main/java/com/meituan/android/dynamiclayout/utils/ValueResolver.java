/*
 * Looks up a template key in order: the 'that' object, the controller's stored values, the
 * variable declared in the tag model (or in the controller's root model), and finally the data
 * object. A declared variable's type decides the result's form: JSON values are read by their
 * kind, and countdowns are bound before reading. The first source serving a key that the
 * Placeholder matches is recorded in it with a code: 1 for JSON data, 2 for stored values, 3 for a
 * declared variable.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.viewmodel.CountDownModel;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.JsonValueModel;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

import org.json.JSONObject;

/**
 * 功能描述：值获取类，可以从TagModel、json以及数据结构中解析key对应的值
 */
@Deprecated
public final class ValueResolver {
  public final DynamicLayoutController controller;

  public final TagNode dataModel;
  public final JSONObject dataObject;
  public final JSONObject thatObject;

  /**
   * When true, string results pass through VariableUtil.escapeQuotes.
   */
  public final boolean convertStrings;
  /**
   * When false, a declared JSON variable is returned as the model itself rather than its value.
   */
  public final boolean expressionEnabled;
  /**
   * Must not be null, since lookups read its index. An index of -1 means no source has been
   * recorded yet.
   */
  public final Placeholder valueCache;

  public final VirtualNodeBase viewNode;

  public ValueResolver(DynamicLayoutController controller, TagNode tagModel, Placeholder valueCache, VirtualNodeBase viewNode, JSONObject dataObject, JSONObject thatObject, boolean convertStrings, boolean expressionEnabled) {
    this.viewNode = viewNode;

    this.controller = controller;
    this.valueCache = valueCache;

    this.dataModel = tagModel;
    this.dataObject = dataObject;
    this.thatObject = thatObject;

    this.expressionEnabled = expressionEnabled;
    this.convertStrings = convertStrings;
  }

  /**
   * Returns null for a missing or JSON null value. Floats and doubles become their String form,
   * trimmed by DynamicHelper.trimTrailingZeros.
   */
  public final Object getFromJson(JSONObject json, String key, boolean mustProgram) {
    Object value = JsonFixer.fixValue(controller, key, json, mustProgram);
    if (value == null || value == JSONObject.NULL) {
      return null;
    }

    if (valueCache.index == -1 && valueCache.matches(key)) {
      valueCache.index = 1;
      valueCache.value = key;
    }

    if (value instanceof Double || value instanceof Float) {
      value = DynamicHelper.trimTrailingZeros(String.valueOf(value));
    }

    return convertStrings && value instanceof String ? VariableUtil.escapeQuotes((String) value) : value;
  }

  public final Object resolve(String key, boolean mustProgram) {
    if (thatObject != null) {
      if (TextUtils.equals(key, "that")) {
        return thatObject;
      }

      // A null from the that object falls through to the other sources, so a key holding JSON null
      // there is looked up further.
      Object result = getFromJson(thatObject, key, mustProgram);
      if (result != null) {
        return result;
      }
    }

    String value = null;
    TagNode model = dataModel;

    // A missing tag model falls back to the controller's root model. Without a controller there
    // are no stored values and no fallback.
    if (controller != null) {
      value = controller.getStoredValue(key);
      if (model == null) {
        model = controller.getRootModel();
      }
    }

    if (value != null) {
      if (valueCache.index == -1 && valueCache.matches(key)) {
        valueCache.index = 2;
        valueCache.value = key;
      }

      return value;
    }
    Object result = dataObject;

    if (model != null) {
      ElementModel jsonObject = VariableUtil.findVariable(model, key);

      // Code 3 is recorded only when the variable's name attribute equals the key exactly, not
      // merely when the Placeholder matches.
      if (jsonObject != null && valueCache.index == -1 && valueCache.matches(key) && TextUtils.equals(key, jsonObject.getAttribute("name"))) {
        valueCache.index = 3;
        valueCache.value = jsonObject;
      }

      if (jsonObject instanceof JsonValueModel) {
        if (!expressionEnabled) {
          result = jsonObject;
        } else {
          JsonValueModel model1 = (JsonValueModel) jsonObject;
          if (model1.isJsonObject()) {
            Object obj = model1.getJsonObjectValue(controller, key, mustProgram);
            // A missing or JSON null value resolves to an empty string here, unlike getFromJson,
            // which returns null.
            if (obj == null || obj == JSONObject.NULL) {
              result = "";
            } else {
              if (valueCache.index == -1 && valueCache.matches(key)) {
                valueCache.index = 1;
                valueCache.value = key;
              }

              result = obj;
              if (result instanceof Double || result instanceof Float) {
                result = DynamicHelper.trimTrailingZeros(String.valueOf(result));
              }
              result = convertStrings && result instanceof String ? VariableUtil.escapeQuotes((String) result) : result;
            }
          } else if (model1.isJsonArray()) {
            result = model1.getArrayPathValue(controller, key, mustProgram);
          } else if (model1.isDynamic()) {
            result = model1.resolveValue(controller, key, mustProgram);
          } else if (model1.isByteArray()) {
            result = model1.getByteArrayValue(controller);
          } else {
            result = model1.getStringValue(controller);
          }
        }
      } else if (jsonObject instanceof CountDownModel) {
        // The countdown is bound through VariableUtil.bindCountDown with the view node and data
        // object before its current value is read.
        CountDownModel model1 = (CountDownModel) jsonObject;
        VariableUtil.bindCountDown(viewNode, model1, controller, dataObject);
        result = model1.getCountDownValue(controller);
      } else {
        // Any other declared element, or none found, falls back to the data object.
        result = getFromJson(dataObject, key, mustProgram);
      }
    } else {
      result = getFromJson(dataObject, key, mustProgram);
    }

    return result;
  }
}

/*
 * Helpers that shape request parameters. One flattens JSON-object string values into dotted keys.
 * The other fills a template from a parameter map using "$name" references. Both build new maps
 * and change no input, apart from target in expandJsonParams.
 */
package com.meituan.android.data.prefetch.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.data.prefetch.PrefetchLog;
import com.sankuai.common.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ParamsUtils {
  // Flattens JSON object string values into "key.field" entries of target, recursing while depth > 1.
  public static void expandJsonParams(HashMap source, HashMap target, int depth) {
    HashMap<Object, Object> expanded = new HashMap<Object, Object>();
    for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
      try {
        // A non-string value throws ClassCastException here, which is caught and logged, so the
        // remaining entries still expand.
        if (com.dianping.nvtunnelkit.utils.NetUtils.isJsonObjectString((String)entry.getValue())) {
          JSONObject jsonObject = new JSONObject((String)entry.getValue());
          String prefix = (String)entry.getKey();
          Iterator<String> iterator = jsonObject.keys();
          while (iterator.hasNext()) {
            String name = iterator.next();
            String value = jsonObject.optString(name, "");
            // optString turns nested objects into JSON text, which lets the next level of
            // recursion expand them in turn.
            expanded.put(prefix + "." + name, value);
          } 
        } 
      } catch (Exception exception) {
        PrefetchLog.error("ParamsUtils", "expandJsonParams: ", exception);
      } 
    } 
    // Example: source a='{"b":"x"}' with depth 2 adds a.b=x to target, then recurses with depth 1,
    // where nothing further is added. A call with depth 1 adds nothing at all, so depth must be at
    // least 2 for any output.
    if (!expanded.isEmpty() && depth > 1) {
      target.putAll(expanded);
      expandJsonParams(expanded, target, depth - 1);
    } 
  }
  
  // Values of the form "$name" are replaced by params' value for name; empty results are dropped.
  @NonNull
  public static Map resolveParams(HashMap params, @NonNull Map template) {
    HashMap<Object, Object> resolved = new HashMap<Object, Object>();
    for (Map.Entry entry : (Set<Map.Entry>) template.entrySet()) {
      Object value = entry.getValue();
      // Nested maps are flattened, so their resolved entries land at the top level, and a nested
      // key can overwrite an outer key with the same name.
      if (value instanceof Map) {
        resolved.putAll(resolveParams(params, (Map)value));
      } else if (value instanceof String && value.toString().startsWith("$") && value.toString().length() > 1) {
        String found = CollectionUtils.getValueFromMap(params, ((String)value).substring(1), "");
        if (!TextUtils.isEmpty(found))
          resolved.put((String)entry.getKey(), found); 
      } else {
        resolved.put((String)entry.getKey(), value);
      } 
    } 
    return resolved;
  }
}

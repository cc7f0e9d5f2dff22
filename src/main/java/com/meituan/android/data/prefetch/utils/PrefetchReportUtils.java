/*
 * Builds the optional fields for prefetch log events and sends them on the prism-knb-new channel
 * through the imported logging API. The builders leave out empty or null arguments, so a report
 * carries only keys that have values.
 */
package com.meituan.android.data.prefetch.utils;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.data.prefetch.PrefetchLog;

import java.util.HashMap;

public final class PrefetchReportUtils {
  /**
   * Example: ("p", "", "net", null) yields {prefetch_name:p, sec_category:net}.
   */
  public static HashMap buildErrorMap(String prefetchName, String errorCode, String secCategory, String errorMessage) {
    HashMap<Object, Object> map = new HashMap<Object, Object>();
    if (!TextUtils.isEmpty(prefetchName))
      map.put("prefetch_name", prefetchName); 
    if (!TextUtils.isEmpty(errorCode))
      map.put("errorCode", errorCode); 
    if (!TextUtils.isEmpty(secCategory))
      map.put("sec_category", secCategory); 
    if (!TextUtils.isEmpty(null))
      map.put("system_error_code", null); 
    if (!TextUtils.isEmpty(errorMessage))
      map.put("system_error_message", errorMessage); 
    return map;
  }
  
  public static HashMap buildKeyMap(String key, String requestUrl) {
    HashMap<Object, Object> map = new HashMap<Object, Object>();
    if (!TextUtils.isEmpty(key))
      map.put("prefetch_key", key); 
    if (!TextUtils.isEmpty(requestUrl))
      map.put("prefetch_requestUrl", requestUrl); 
    // The literal is never empty, so every key map carries prefetch_status=loading.
    if (!TextUtils.isEmpty("loading"))
      map.put("prefetch_status", "loading"); 
    return map;
  }
  
  /**
   * Exceptions while building or sending the log are logged locally and not rethrown to the
   * caller.
   */
  public static void reportToBabel(String tag, HashMap optional) {
    try {
      Babel.logRT((new Log.Builder("")).tag(tag).reportChannel("prism-knb-new").lv4LocalStatus(true).newLogStatus(true).optional(optional).build());
    } catch (Exception exception) {
      PrefetchLog.error("BabelUtils", "report exception", exception);
    } 
  }
}

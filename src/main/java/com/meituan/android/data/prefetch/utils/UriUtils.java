/*
 * Converts a URI's query string into a map from parameter name to its first value, so ?a=1&a=2
 * gives a=1. A null or non-hierarchical URI, or one with no query, yields an empty map.
 */
package com.meituan.android.data.prefetch.utils;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Set;

public final class UriUtils {
  @NonNull
  public static HashMap parseQueryParams(Uri uri) {
    HashMap map = new HashMap();
    if (uri == null || !uri.isHierarchical())
      return map; 
    Set<String> names = uri.getQueryParameterNames();
    if (names == null || names.isEmpty())
      return map; 
    for (String name : names)
      map.put(name, uri.getQueryParameter(name)); 
    return map;
  }
}

/*
 * Plain mutable holder for the URL, method, headers, params, body and tag handed to
 * IMtPrefetcher.sendRequest.
 */
package com.meituan.android.data.prefetch.protocol;

import java.util.HashMap;

public final class PrefetchRequest {
  public String url;
  
  public HashMap headers;
  
  public HashMap params;
  
  public String method;
  
  public String body;
  
  public String tag;
}

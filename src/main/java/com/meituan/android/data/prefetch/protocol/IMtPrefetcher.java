/*
 * Contract a prefetcher implements: report its business, check params against a key, and send a
 * request whose response comes back through a Future.
 */
package com.meituan.android.data.prefetch.protocol;

import java.util.Map;
import java.util.concurrent.Future;

public interface IMtPrefetcher {
  boolean checkCondition(Map<String, Object> params, String key);
  
  String getBusiness();
  
  Future<PrefetchResponse> sendRequest(PrefetchRequest request);
}

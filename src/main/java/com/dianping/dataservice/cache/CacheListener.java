/*
 * Listener callback type for cache lookups, keyed by an HTTP request, with untyped results.
 */
package com.dianping.dataservice.cache;

import com.dianping.dataservice.Listener;
import com.dianping.dataservice.http.HttpRequest2;

public interface CacheListener extends Listener<HttpRequest2, Object> {}

/*
 * A mutable MApi request with an async flag, a cache switch and an optional MRN config, built
 * through GET and POST factories. Its hook reads the config field only when invoked, so a config
 * set after construction still applies when MrnRequestUtils rewrites the network request.
 */
package com.dianping.dataservice.mapi;

import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.nvnetwork.Request;
import com.meituan.android.mrn.network.MrnRequestConfig;

public final class MApiConfigurableRequest<T> extends MApiRequest<T> {
  public boolean async;
  public boolean cacheEnabled;
  public final RequestHook requestHook;
  public MrnRequestConfig mrnConfig;

  public static <T> MApiConfigurableRequest<T> newGet(String url, CacheType cacheType) {
    // GET requests carry no payload, so the base constructor adds no Content-Type header.
    return new MApiConfigurableRequest<>(url, "GET", null, cacheType);
  }

  public static <T> MApiConfigurableRequest<T> newPost(String url, String... kvs) {
    // Consecutive strings become form fields, e.g. newPost(url, "a", "1") sends a=1; caching is
    // always disabled here.
    return new MApiConfigurableRequest<>(url, "POST", new KeyValueMap(kvs), CacheType.DISABLED);
  }

  public MApiConfigurableRequest(
      String url, String method, KeyValueMap payload, CacheType cacheType) {
    super(url, method, payload, cacheType);
    this.async = false;
    this.cacheEnabled = true;
    this.mrnConfig = null;
    this.requestHook =
        new RequestHook() {
          public final Request process(Request originalRequest) {
            // mrnConfig is read from the enclosing instance at call time; a null config is passed
            // to applyConfig as is.
            return MrnRequestUtils.applyConfig(originalRequest, mrnConfig);
          }
        };
  }

  public final RequestHook getRequestHook() {
    return this.requestHook;
  }

  public final boolean isCacheEnabled() {
    return this.cacheEnabled;
  }

  public final boolean isAsync() {
    return this.async;
  }

  public final void setCacheEnabled(boolean enabled) {
    this.cacheEnabled = enabled;
  }

  public final void setAsync(boolean async) {
    this.async = async;
  }

  public final void setMrnConfig(MrnRequestConfig mrnConfig) {
    this.mrnConfig = mrnConfig;
  }

  /**
   * Rewrites the network request of this MApi request before it is sent.
   */
  public interface RequestHook {
    Request process(Request originalRequest);
  }
}

/*
 * Base MApi request holding URL, method, form payload and cache type, exposed through the HTTP
 * request and request info contracts. A payload triggers a Content-Type header at construction,
 * and further headers accumulate through addHeaders. Its body stream is the payload map itself,
 * and it reports itself as not cacheable with no decoder.
 */
package com.dianping.dataservice.mapi;

import com.dianping.nvnetwork.cache.CacheType;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.dataservice.RequestInfo;
import com.dianping.dataservice.http.HttpRequest2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MApiRequest<T> implements MApiCacheableRequest<T>, HttpRequest2, RequestInfo {
  public String body;
  public final CacheType cacheType;
  public ArrayList headers;
  public final int priority;
  public final KeyValueMap payload;
  public final String method;
  public final String url;

  public MApiRequest(String url, String method, KeyValueMap payload, CacheType cacheType) {
    this.url = url;
    this.method = method;
    this.payload = payload;
    this.headers = null;
    this.cacheType = cacheType;
    this.priority = 100;

    // Only requests with a payload get the mapi Content-Type; without one, headers() returns null
    // until addHeaders is called.
    if (payload != null) {
      ArrayList headers = new ArrayList();
      headers.add(
          new BasicNameValuePair("Content-Type", "application/mapi"));
      addHeaders(headers);
    }
  }

  @Override
  public final boolean isCacheable() {
    // Reports not cacheable whatever cacheType is; getCacheType still returns the value given to
    // the constructor.
    return false;
  }

  @Override
  public final CacheType getCacheType() {
    return this.cacheType;
  }

  @Override
  public final ArchiveDecoder<T> getArchive() {
    return null;
  }

  @Override
  public final InputStream getBodyStream() {
    return this.payload;
  }

  /**
   * The first list passed is kept as the headers list itself, and later lists are appended into
   * it, so that first list is shared with the caller.
   */
  public final void addHeaders(ArrayList headers) {
    if (this.headers != null) {
      this.headers.addAll(headers);
    } else {
      this.headers = headers;
    }
  }

  public final String getBody() {
    return this.body;
  }

  public final int getPriority() {
    return this.priority;
  }

  public final void setBody(String body) {
    this.body = body;
  }

  @Override
  public final List<NameValuePair> headers() {
    return this.headers;
  }

  public final String getUrl() {
    return this.url;
  }

  @Override
  public final String method() {
    return this.method;
  }

  @Override
  public final long timeout() {
    return 0L;
  }

  @Override
  public final String toString() {
    return this.method + ": " + this.getUrl();
  }

  @Override
  public final String url() {
    return url;
  }
}

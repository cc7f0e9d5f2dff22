/*
 * Extends the HTTP request contract with what the MApi layer needs to cache and decode a response
 * and to stream the request body.
 */
package com.dianping.dataservice.mapi;

import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.archive.ArchiveDecoder;
import com.dianping.dataservice.http.HttpRequest2;

import java.io.InputStream;

/** 可带缓存Type的request. */
public interface MApiCacheableRequest<T> extends HttpRequest2 {
  boolean isCacheable();

  CacheType getCacheType();

  ArchiveDecoder<T> getArchive();

  InputStream getBodyStream();
}

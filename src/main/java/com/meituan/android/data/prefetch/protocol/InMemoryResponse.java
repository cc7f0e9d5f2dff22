/*
 * Wraps a content type and a byte stream already held in memory as a PrefetchResponse, so
 * readString can decode it later. close does nothing here, since nothing outside memory is held.
 */
package com.meituan.android.data.prefetch.protocol;

import java.io.ByteArrayInputStream;

public final class InMemoryResponse extends PrefetchResponse {
  public final String contentType;
  
  public final ByteArrayInputStream stream;
  
  public InMemoryResponse(String contentType, ByteArrayInputStream stream) {
    this.contentType = contentType;
    this.stream = stream;
  }
  
  @Override
  public final void close() {}
  
  @Override
  public final String getContentType() {
    return this.contentType;
  }
  
  @Override
  public final ByteArrayInputStream getStream() {
    return this.stream;
  }
}

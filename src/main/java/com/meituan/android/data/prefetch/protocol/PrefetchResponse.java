/*
 * Base type for a prefetch response that exposes a content type and a byte stream; readString
 * turns that stream into text. fromStream drains an InputStream fully into memory and wraps the
 * bytes in an InMemoryResponse.
 */
package com.meituan.android.data.prefetch.protocol;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;

public abstract class PrefetchResponse implements Closeable {
  @Deprecated
  public static InMemoryResponse fromStream(long contentLength, InputStream stream, String contentType) throws IOException {
    Buffer buffer = new Buffer();
    if (stream != null)
      buffer.readFrom(stream); 
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer.readByteArray());
    return new InMemoryResponse(contentType, byteArrayInputStream);
  }
  
  @Override
  public void close() {}
  
  public abstract String getContentType();
  
  public abstract ByteArrayInputStream getStream();
  
  // Reads the whole stream using the content type's charset, UTF-8 by default; null on failure.
  public final String readString() {
    String result = null;
    InputStream stream = null;
    try {
      okhttp3.MediaType contentTypeInfo;
      String charset;
      // MediaType.parse returns null for a malformed type. For example, "text/plain;
      // charset=ISO-8859-1" decodes as ISO-8859-1, while "application/json" with no charset falls
      // back to UTF-8.
      if (getContentType() != null && (contentTypeInfo = okhttp3.MediaType.parse(getContentType())) != null && contentTypeInfo.charset() != null) {
        charset = contentTypeInfo.charset().name();
      } else {
        charset = null;
      } 
      if (charset == null)
        charset = "UTF-8"; 
      stream = getStream();
      Buffer buffer = new Buffer();
      buffer.readFrom(stream);
      result = new String(buffer.readByteArray(), charset);
    } catch (Throwable throwable) {
      if (stream != null)
        try {
          stream.close();
        } catch (Throwable closeError) {}  
      return result;
    } 
    // The stream is closed on success too, and errors from closing are ignored.
    try {
      stream.close();
    } catch (Throwable throwable) {}
    return result;
  }
}

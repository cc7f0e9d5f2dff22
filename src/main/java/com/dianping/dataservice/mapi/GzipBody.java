/*
 * Lazily supplies a string as a gzip-compressed byte stream: the content is encoded as UTF-8 and
 * compressed only when the stream is created.
 */
package com.dianping.dataservice.mapi;

import com.dianping.util.LazyInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class GzipBody extends LazyInputStream {
  public final String content;

  public GzipBody(String content) {
    this.content = content;
  }

  @Override
  public final ByteArrayInputStream createStream() throws IOException {
    byte[] data = this.content.getBytes("UTF-8");
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
    gzipOutputStream.write(data);
    // finish writes the gzip trailer, so the buffer holds a complete archive before toByteArray
    // reads it.
    gzipOutputStream.finish();
    gzipOutputStream.close();
    byte[] compressed = byteArrayOutputStream.toByteArray();
    byteArrayOutputStream.close();
    return new ByteArrayInputStream(compressed);
  }
}

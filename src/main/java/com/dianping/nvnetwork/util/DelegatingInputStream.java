package com.dianping.nvnetwork.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A lazily-initialized {@link InputStream} that only creates its delegate when first used. Any
 * {@link IOException} during creation is stored so that later calls fail in the same way.
 */
public abstract class DelegatingInputStream extends InputStream {
  public ByteArrayInputStream delegate;
  /**
   * Once set, this error is rethrown by every later read, skip or available, even after reset.
   */
  public IOException pendingError;

  @Override
  public final int available() throws IOException {
    // Like every read method, this creates the delegate if it does not exist yet.
    return getOrCreateStream().available();
  }

  @Override
  public final void close() throws IOException {
    if (delegate == null) {
      // nothing has been created yet, so there is nothing to close
      return;
    }
    getOrCreateStream().close();
  }

  @Override
  public final void mark(int readlimit) {
    // no-op
  }

  @Override
  public final boolean markSupported() {
    return true;
  }

  @Override
  public final int read() throws IOException {
    return getOrCreateStream().read();
  }

  /**
   * Drops the delegate whether or not mark was called. The next read calls createStream again, so
   * subclasses must return a stream that starts from the beginning each time.
   */
  @Override
  public final synchronized void reset() throws IOException {
    // Drop the delegate so that it is recreated from the beginning on the next invocation.
    delegate = null;
  }

  @Override
  public final long skip(long n) throws IOException {
    return getOrCreateStream().skip(n);
  }

  public final synchronized InputStream getOrCreateStream() throws IOException {
    if (pendingError != null) {
      throw pendingError;
    }
    if (delegate == null) {
      try {
        delegate = createStream();
      } catch (IOException e) {
        pendingError = e;
        throw e;
      }
    }
    return delegate;
  }

  /**
   * Called under the instance lock from getOrCreateStream, once per reset. A thrown IOException is
   * kept and fails all later calls.
   */
  public abstract ByteArrayInputStream createStream() throws IOException;

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    return getOrCreateStream().read(b, off, len);
  }

  @Override
  public final int read(final byte[] b) throws IOException {
    return getOrCreateStream().read(b);
  }
}

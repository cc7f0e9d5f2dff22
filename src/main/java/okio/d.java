/*
 * Declares a sink interface that extends okio Sink and java.nio WritableByteChannel. Most of its
 * write methods return d itself, so calls can be chained.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface d extends Sink, WritableByteChannel {
    Buffer A();

    d G(byte[] bytes) throws IOException;

    d I(long value) throws IOException;

    d K(int value) throws IOException;

    d N(long value) throws IOException;

    d P(ByteString byteString) throws IOException;

    d V() throws IOException;

    d b0() throws IOException;

    d d0(String string) throws IOException;

    long e0(Source source) throws IOException;

    @Override
    void flush() throws IOException;

    d l0(int value) throws IOException;

    /**
     * Takes the offset and byteCount before the array, unlike the order of java.io
     * OutputStream.write(byte[], int, int).
     */
    d r0(int offset, int byteCount, byte[] bytes) throws IOException;

    OutputStream t0();

    d writeInt(int value) throws IOException;
}

/*
 * Declares a source interface that extends okio Source and java.nio ReadableByteChannel, with
 * methods returning bytes, strings, ByteStrings and fixed-width integers. Only A and u0 are
 * declared without IOException.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface e extends Source, ReadableByteChannel {
    Buffer A();

    byte[] J() throws IOException;

    String L(Charset charset) throws IOException;

    boolean Q(ByteString byteString) throws IOException;

    long T() throws IOException;

    void Z(Buffer buffer, long byteCount) throws IOException;

    String c0(long byteCount) throws IOException;

    String f0() throws IOException;

    byte[] h0(long byteCount) throws IOException;

    void k0(long byteCount) throws IOException;

    boolean l(long byteCount) throws IOException;

    boolean m0() throws IOException;

    ByteString n(long byteCount) throws IOException;

    long q0() throws IOException;

    byte readByte() throws IOException;

    /**
     * Returns nothing; the caller's array is the destination that gets filled.
     */
    void readFully(byte[] bytes) throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    void skip(long byteCount) throws IOException;

    /**
     * Like A, declares no checked exception, so getting the InputStream needs no try block.
     */
    InputStream u0();
}

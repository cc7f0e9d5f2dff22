/*
 * Compresses bytes with a java.util.zip.Deflater and writes the output into a Buffer through a
 * RealBufferedSink. write feeds each source segment to the deflater and drains its output with
 * a(false). flush drains with a sync flush and then flushes the sink. close finishes the stream,
 * drains it, ends the deflater and closes the sink, and does this only once.
 */
package okio;

import java.io.IOException;
import java.util.zip.Deflater;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public final class f implements Sink {
    /**
     * Set by close so that later close calls do nothing; it is never reset.
     */
    public boolean c;
    public final Deflater b;
    public final RealBufferedSink a;

    public f(Buffer buffer, Deflater deflater) {
        this.a = Okio.buffer(buffer);
        this.b = deflater;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        // Rejects a negative byteCount, or one larger than source.size, before any bytes are
        // consumed.
        Util.checkOffsetAndCount(source.size, 0L, byteCount);
        while (byteCount > 0L) {
            Segment head = source.head;
            // Feeds at most the head segment's readable bytes. For example, byteCount 10000 with
            // 8192 readable bytes in the head sends 8192 bytes now and 1808 from the next segment.
            int min = (int) Math.min(byteCount, head.limit - head.pos);
            this.b.setInput(head.data, head.pos, min);
            // Drains until the deflater needs input, which means it has taken every byte from
            // head.data. Only then may the segment be advanced and recycled below.
            a(false);
            long consumed = (long) min;
            source.size -= consumed;
            head.pos += min;
            // Fully consumed segments go back to the pool, so the source never keeps an empty
            // head.
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentPool.recycle(head);
            }
            byteCount -= consumed;
        }
    }

    @Override
    public final void flush() throws IOException {
        a(true);
        this.a.flush();
    }

    @IgnoreJRERequirement
    public final void a(boolean syncFlush) throws IOException {
        RealBufferedSink sink = this.a;
        Buffer buffer = sink.A();
        while (true) {
            // Gets the tail segment with at least one free byte, adding a new one if needed.
            Segment segment = buffer.writableSegment(1);
            Deflater deflater = this.b;
            int deflated;
            if (syncFlush) {
                // 2 is Deflater.SYNC_FLUSH
                deflated = deflater.deflate(segment.data, segment.limit, 8192 - segment.limit, 2);
            } else {
                deflated = deflater.deflate(segment.data, segment.limit, 8192 - segment.limit);
            }
            if (deflated > 0) {
                // Advances the segment limit and the buffer size together, keeping buffer.size
                // equal to the bytes held.
                segment.limit += deflated;
                buffer.size += (long) deflated;
                sink.b0();
                continue;
            }
            // Stops only when no output was produced and the deflater wants more input; zero
            // output without needsInput loops again.
            if (deflater.needsInput()) {
                // A segment that was obtained but never written to is removed and recycled, so the
                // buffer does not keep it.
                if (segment.pos == segment.limit) {
                    buffer.head = segment.pop();
                    SegmentPool.recycle(segment);
                }
                return;
            }
        }
    }

    @Override
    public final void close() throws IOException {
        Deflater deflater = this.b;
        if (!this.c) {
            Throwable th;
            try {
                // finish followed by a(false) writes out the final compressed bytes before the
                // deflater is ended.
                deflater.finish();
                a(false);
                th = null;
            } catch (Throwable th2) {
                th = th2;
            }
            // Each cleanup step runs even if an earlier one failed; only the first Throwable is
            // kept and later ones are dropped.
            try {
                deflater.end();
            } catch (Throwable th3) {
                if (th == null) {
                    th = th3;
                }
            }
            try {
                this.a.close();
            } catch (Throwable th4) {
                if (th == null) {
                    th = th4;
                }
            }
            // Marked closed before rethrowing, so a second call does not retry a failed close.
            this.c = true;
            if (th != null) {
                // Rethrows the saved Throwable unchanged, whether checked or not.
                Util.sneakyRethrow(th);
            }
        }
    }

    @Override
    public final Timeout timeout() {
        // Reports the timeout of the wrapped sink; this class adds none of its own.
        return this.a.timeout();
    }

    @Override
    public final String toString() {
        return "DeflaterSink(" + this.a + ")";
    }
}

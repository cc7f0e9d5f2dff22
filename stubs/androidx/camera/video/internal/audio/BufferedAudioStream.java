/*
 * Stands in for CameraX's BufferedAudioStream (camera-video): an audio stream read ahead into a
 * queue of buffers. A device: this host has no microphone, so the queue stays empty. The static
 * step that the app's posted runnables name under its minified name: c releases the stream and
 * drops what it buffered. a, b and f, which only unposted holders name and no file shows, throw.
 */
package androidx.camera.video.internal.audio;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class BufferedAudioStream {
    private final ArrayDeque<ByteBuffer> buffered = new ArrayDeque<>();
    private boolean released;

    public static void c(BufferedAudioStream stream) {
        stream.released = true;
        stream.buffered.clear();
    }

    public static void a(BufferedAudioStream stream) {
        throw new IllegalStateException("BufferedAudioStream.a: no file shows this step");
    }

    public static void b(BufferedAudioStream stream) {
        throw new IllegalStateException("BufferedAudioStream.b: no file shows this step");
    }

    public static void f(BufferedAudioStream stream) {
        throw new IllegalStateException("BufferedAudioStream.f: no file shows this step");
    }
}

/*
 * Stands in for CameraX's AudioSource (camera-video): reads a microphone into the buffers of a
 * buffer provider. A device: this host has no microphone, so the source never delivers samples.
 * The static steps that the app's posted runnables name under their minified names: d sets the
 * buffer provider, i sets the callback, c reports an error to a callback, l releases the source,
 * f releases it for release()'s future and completes that, a is that future's resolver (this host
 * has no audio executor, so the release runs at once). k and g, which only unposted holders name
 * and no file shows, throw.
 */
package androidx.camera.video.internal.audio;

import androidx.camera.video.internal.BufferProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class AudioSource {
    public interface AudioSourceCallback {
        void onError(Throwable error);
    }

    private BufferProvider<?> bufferProvider;
    private AudioSourceCallback callback;
    private boolean released;

    public static void d(AudioSource source, BufferProvider<?> provider) {
        if (!source.released) {
            source.bufferProvider = provider;
        }
    }

    public static void i(AudioSource source, AudioSourceCallback sourceCallback) {
        if (!source.released) {
            source.callback = sourceCallback;
        }
    }

    public static void c(AudioSourceCallback sourceCallback, Throwable error) {
        if (sourceCallback != null) {
            sourceCallback.onError(error);
        }
    }

    public static void l(AudioSource source) {
        source.released = true;
        source.bufferProvider = null;
        source.callback = null;
    }

    public static void f(AudioSource source, CallbackToFutureAdapter.Completer<Void> completer) {
        l(source);
        completer.set(null);
    }

    public static Object a(AudioSource source, CallbackToFutureAdapter.Completer<Void> completer) {
        f(source, completer);
        return "AudioSource-release";
    }

    public static void k(AudioSource source, boolean flag) {
        throw new IllegalStateException("AudioSource.k: no file shows this step");
    }

    public static void g(AudioSource source) {
        throw new IllegalStateException("AudioSource.g: no file shows this step");
    }
}

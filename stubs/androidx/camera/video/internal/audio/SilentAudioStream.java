// Stands in for CameraX's SilentAudioStream (camera-video): the stream used when recording without
// microphone access, giving silence. The static step that the app's posted runnables name under its
// minified name: a tells the callback that the stream is silenced.
package androidx.camera.video.internal.audio;

public final class SilentAudioStream implements AudioStream {
    public static void a(AudioStream.AudioStreamCallback callback) {
        callback.onSilenceStateChanged(true);
    }
}

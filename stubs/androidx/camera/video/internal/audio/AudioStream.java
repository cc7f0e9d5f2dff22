// Stands in for CameraX's AudioStream (camera-video): a source of audio data, with the callback
// that hears when the stream turns silent.
package androidx.camera.video.internal.audio;

public interface AudioStream {
    interface AudioStreamCallback {
        void onSilenceStateChanged(boolean silenced);
    }
}

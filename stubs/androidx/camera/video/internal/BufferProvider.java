// Stands in for CameraX's BufferProvider (camera-video): where an audio source writes its samples.
package androidx.camera.video.internal;

public interface BufferProvider<T> {
}

// Stands in for CameraX's encoder settings type (camera-video).
package androidx.camera.video.internal.encoder;

public interface EncoderConfig {
}

// Stands in for CameraX's video encoder type (camera-video). There is no camera or media codec
// here: no encoder is ever made (see EncoderImpl).
package androidx.camera.video.internal.encoder;

public interface Encoder {
}

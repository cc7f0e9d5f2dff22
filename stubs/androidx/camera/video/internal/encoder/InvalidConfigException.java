// Stands in for CameraX's exception for encoder settings that the device cannot take (camera-video).
package androidx.camera.video.internal.encoder;

public class InvalidConfigException extends Exception {
    public InvalidConfigException(String message) {
        super(message);
    }
}

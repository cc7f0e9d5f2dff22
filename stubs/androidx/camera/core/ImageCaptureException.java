/*
 * Stands in for androidx.camera.core.ImageCaptureException (camera-core, an AAR no registry serves). CameraX here
 * drives no camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}

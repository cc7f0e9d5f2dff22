// Stands in for CameraX's MediaStoreOutputOptions (camera-video, an AAR no registry serves): where
// a recording is saved in the media store. Only named as the type a recording's Uri step takes.
package androidx.camera.video;

public final class MediaStoreOutputOptions {
    private MediaStoreOutputOptions() {
    }
}

/*
 * Stands in for androidx.camera.core.CameraState (camera-core, an AAR no registry serves). CameraX here
 * drives no camera device: see ProcessCameraProvider.
 */
package androidx.camera.core;

public abstract class CameraState {
    public enum Type {
        PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED
    }

    public enum ErrorType {
        RECOVERABLE, CRITICAL
    }

    public abstract StateError getError();

    public static CameraState create(final Type type, final StateError error) {
        return new CameraState() {
            @Override
            public StateError getError() {
                return error;
            }
        };
    }

    public abstract static class StateError {
        public abstract int getCode();

        public abstract ErrorType getType();

        /** What caused the error; no error here carries one. */
        public Throwable getCause() {
            return null;
        }
    }
}

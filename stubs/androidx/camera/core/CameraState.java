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

    public static final int ERROR_CAMERA_IN_USE = 1;
    public static final int ERROR_CAMERA_DISABLED = 5;

    public abstract Type getType();

    public abstract StateError getError();

    public static CameraState create(final Type type, final StateError error) {
        return new CameraState() {
            @Override
            public Type getType() {
                return type;
            }

            @Override
            public StateError getError() {
                return error;
            }
        };
    }

    public abstract static class StateError {
        public abstract int getCode();

        public abstract ErrorType getType();

        /** What caused the error; errors made by create(code, type) carry none. */
        public Throwable getCause() {
            return null;
        }

        public static StateError create(final int code, final ErrorType type) {
            return new StateError() {
                @Override
                public int getCode() {
                    return code;
                }

                @Override
                public ErrorType getType() {
                    return type;
                }
            };
        }
    }
}

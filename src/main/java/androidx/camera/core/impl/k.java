package androidx.camera.core.impl;

import com.alvotia.internal.ErrorReporter;

/**
 * A step that the minified build put under this CameraX name: the error reporter's upload pass,
 * which its scheduleUpload posts; the pass reschedules itself while the session is active.
 */
public final class k implements Runnable {
    public final ErrorReporter reporter;

    public k(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        ErrorReporter.uploadPending(reporter);
    }
}

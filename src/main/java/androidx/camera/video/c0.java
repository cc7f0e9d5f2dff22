/*
 * A stateless Consumer that casts each received object to Uri and forwards it to
 * Recorder.RecordingRecord.b.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

public final class c0 implements Consumer {
    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        Recorder.RecordingRecord.b((Uri) obj);
    }
}

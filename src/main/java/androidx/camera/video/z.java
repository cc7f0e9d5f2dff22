/*
 * A Consumer that binds output options and a Context at construction. It passes both, together
 * with each received Uri, to Recorder.RecordingRecord.d.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class z implements Consumer {
    public final MediaStoreOutputOptions a;
    public final Context b;

    public z(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
        // The constructor takes the Context first, but the fields and the forwarded call put the
        // options first.
        this.a = mediaStoreOutputOptions;
        this.b = context;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        Recorder.RecordingRecord.d(this.a, this.b, (Uri) obj);
    }
}

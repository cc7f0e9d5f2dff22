/*
 * A Runnable that passes its object as a Recorder to Recorder.k when the selector is 0. Otherwise
 * it fails a LionFetchCallback with a null result and an IOException for a missing response body.
 */
package androidx.camera.video;

import com.sankuai.sailor.compass.LionFetchCallback;

import java.io.IOException;

public final class m implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;

    public m(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                Recorder.k((Recorder) this.b);
                return;
            default:
                ((LionFetchCallback) this.b).onLionResult(null, new IOException("Response body is null"));
                return;
        }
    }
}

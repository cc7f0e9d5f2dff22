/*
 * A Runnable whose selector picks one of three actions. It services a Recorder's pending
 * recording, fails a LionFetchCallback with a null result and a null-response IOException, or
 * slides a LinearLayout back to its rest position.
 */
package androidx.camera.video;

import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.sankuai.sailor.compass.LionFetchCallback;

import java.io.IOException;

public final class l implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a;
    public final Object b;

    public l(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ((Recorder) this.b).tryServicePendingRecording();
                return;
            case 1:
                ((LionFetchCallback) this.b).onLionResult(null, new IOException("Response is null"));
                return;
            default:
                ((LinearLayout) this.b).animate().translationY(0.0f).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                return;
        }
    }
}

/*
 * Runnable that performs one of three actions picked by a kind code fixed at construction, casting
 * the stored target to the type that action needs; a mismatched target makes run throw
 * ClassCastException.
 */
package androidx.camera.video.internal.audio;

import androidx.core.view.ViewKt;

import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;

import kotlin.jvm.functions.Function0;

public final class m implements Runnable {
    public final int a;
    public final Object b;

    public m(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int i = this.a;
        // Only 0 and 1 are tested, so every other kind, negatives included, reaches the fragment
        // branch.
        if (i == 0) {
            BufferedAudioStream.a((BufferedAudioStream) this.b);
        } else if (i == 1) {
            ((Function0) this.b).invoke();
        } else {
            ((FaceDetectionSubFragment2) this.b).restartDetection();
        }
    }
}

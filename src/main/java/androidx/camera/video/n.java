/*
 * Holds one object and forwards either callback to it: transformation updates go to Recorder.m
 * with the object cast to Recorder, and run() hands it to HFr.O as a Function1.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

import com.alvotia.internal.El;
import com.alvotia.internal.HFr;

public final class n implements SurfaceRequest.TransformationInfoListener, El {
    /**
     * Each callback casts this to its own type, so it must hold whatever the callback in use
     * expects.
     */
    public final Object a;

    public n(Object obj) {
        this.a = obj;
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        Recorder.m((Recorder) this.a, transformationInfo);
    }

    @Override // com.alvotia.internal.El
    public final void run() {
        HFr.O((kotlin.jvm.functions.Function1) this.a);
    }
}

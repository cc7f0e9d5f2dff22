/*
 * Runnable wrapping one target object and an int kind; run casts the target to the type its kind
 * expects and performs one deferred action on it. Kind 1 tears down a face detection camera and
 * reports an error to the host fragment, kind 2 starts pager autoplay, and higher kinds dispatch a
 * JS callback.
 */
package androidx.camera.video.internal.audio;

import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.sankuai.litho.VerticalScrollerPagerForLitho;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class h implements Runnable {
    public final int a;
    public final Object b;

    public h(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        Object obj = this.b;
        switch (this.a) {
            case 0:
                AudioSource.l((AudioSource) obj);
                return;
            case 1:
                FaceDetectionSubFragment2 faceDetectionSubFragment2 = (FaceDetectionSubFragment2) obj;
                // The camera is released and cameraReady cleared before the error goes out, so the
                // host callback already sees a fragment without a usable camera.
                faceDetectionSubFragment2.camera.release();
                faceDetectionSubFragment2.cameraReady = false;
                BaseFragment baseFragment = faceDetectionSubFragment2.hostFragment;
                // The error is reported only when both the host fragment and its callback are set;
                // otherwise the camera is released silently.
                if (baseFragment != null && baseFragment.callback != null) {
                    com.meituan.android.yoda.retrofit.Error error = new com.meituan.android.yoda.retrofit.Error(121234);
                    error.message = "相机损坏";
                    faceDetectionSubFragment2.hostFragment.callback.onError(faceDetectionSubFragment2.requestCode, error);
                    return;
                }
                return;
            case 2:
                int i = VerticalScrollerPagerForLitho.ZERO_PAGE;
                ((VerticalScrollerPagerForLitho) obj).autoPlay();
                return;
            // Every kind from 3 upward dispatches the JS callback.
            default:
                MPJSCallBack.dispatch((MPJSCallBack) obj);
                return;
        }
    }
}

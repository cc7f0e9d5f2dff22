/*
 * Runs one action chosen by an opcode fixed at construction: surface processor work for 0, a
 * silent audio stream callback for 1, and showing a snackbar for 2. Any other opcode ends face
 * detection loading by hiding the dialog, clearing the processing flag and reporting a fixed error
 * to the host fragment's callback.
 */
package androidx.camera.core.processing;

import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;

import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

public final class MixedActionRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public MixedActionRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                FaceDetectionSubFragment2 faceDetectionSubFragment2 = (FaceDetectionSubFragment2)this.target;
                faceDetectionSubFragment2.loadingDialog.hide();
                faceDetectionSubFragment2.isProcessing = false;
                // The dialog and flag are reset before this check, so they are cleared even when
                // there is no host or callback to receive the error.
                if (faceDetectionSubFragment2.hostFragment == null || faceDetectionSubFragment2.hostFragment.callback == null) {
                    return;
                }
                com.meituan.android.yoda.retrofit.Error error = new com.meituan.android.yoda.retrofit.Error(121235);
                error.message = "\u8d44\u6e90\u52a0\u8f7d\u5931\u8d25";
                // The request code stored on the fragment goes with the error, so the callback can
                // tell which request failed.
                faceDetectionSubFragment2.hostFragment.callback.onError(faceDetectionSubFragment2.requestCode, error);
                return;
            }
            case 2: {
                ((SnackbarHelper)this.target).show();
                return;
            }
            case 1: {
                SilentAudioStream.a((AudioStream.AudioStreamCallback)this.target);
                return;
            }
            case 0: 
        }
        DefaultSurfaceProcessor.c((DefaultSurfaceProcessor)this.target);
    }
}

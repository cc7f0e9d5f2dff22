/*
 * Runs one of six actions on a single target, chosen by the opcode fixed at construction. The
 * actions are: passing a ScheduledFuture to Futures.b; retrying face detection on
 * FaceDetectionSubFragment2; resuming a QRScanActivity scan; draining a ReliableEventQueue's
 * stored entries; refreshing an OrderStatusBottomView; or, for any other value, calling
 * CallBridge.i.
 */
package androidx.camera.core.impl.utils.futures;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.sankuai.sailor.baseadapter.mach.container.QRScanActivity;
import com.sankuai.sailor.flash.monitor.ReliableEventQueue;
import com.sankuai.sailor.homepage.k3.bottomorder.OrderStatusBottomView;
import com.tencent.qcloud.tuikit.callkit.manager.hybird.CallBridge;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledFuture;

public final class MultiActionRunnable
implements Runnable {
    public final int opcode;
    public final Object target;

    public MultiActionRunnable(Object object, int n) {
        this.opcode = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                CallBridge.i((CallBridge)this.target);
                return;
            }
            case 4: {
                ((OrderStatusBottomView)this.target).refresh();
                return;
            }
            case 3: {
                ReliableEventQueue monitor = (ReliableEventQueue)this.target;
                // The drain starts only when CommonUtils reports full report mode. Otherwise the
                // branch logs a stop with reason mode_changed and does nothing else.
                if (!CommonUtils.isReportModeFull()) {
                    TunnelLogger.logWithTag("appUnifiedEmptyPage", "stage=cold_start_drain_stop, reason=mode_changed");
                } else {
                    // The ArrayDeque copies the entry references present at this moment, so
                    // entries added to storage afterwards are not part of this drain. Its size is
                    // logged as count; for example, 3 stored entries give count=3.
                    ArrayDeque deque = new ArrayDeque<>(monitor.storage.getAll().entrySet());
                    TunnelLogger.logWithTag("appUnifiedEmptyPage", "stage=cold_start_drain_start, count=" + deque.size());
                    monitor.drainNext(deque);
                }
                return;
            }
            case 2: {
                QRScanActivity.resumeScan((QRScanActivity)this.target);
                return;
            }
            case 1: {
                FaceDetectionSubFragment2 faceDetectionSubFragment2 = (FaceDetectionSubFragment2)this.target;
                // Clears the loading view, the processing flag and the preview before restartDetection
                // starts a new attempt.
                YodaLogger.logInfo("FaceSubFrag2", "verify.onError, click retry button.");
                faceDetectionSubFragment2.loadingDialog.hide();
                faceDetectionSubFragment2.isProcessing = false;
                faceDetectionSubFragment2.camera.stopPreview();
                faceDetectionSubFragment2.getMonitor().reportEvent("yoda_face_verify_retry_once");
                faceDetectionSubFragment2.restartDetection();
                return;
            }
            // Empty case 0 falls out of the switch to Futures.b below.
            case 0: 
        }
        Futures.b((ScheduledFuture)this.target);
    }
}

/*
 * Timeout task for face detection. It first checks that the fragment is attached. It then reports
 * the end of detection, stops the camera preview, and sends a failure to each registered
 * face-detection listener. If the fragment and its host are still attached, it shows the timeout
 * tip and writes a duration statistic. Everything after the first check sits inside one catch-all,
 * so a failure at any step only logs and skips the remaining steps.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.android.yoda.util.ViewTreeUtils;
import com.meituan.android.yoda.widget.tool.CameraReport;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// 人脸检测超时任务
public final class FaceDetectTimeoutRunnable implements Runnable {

    public final FaceDetectionSubFragment2 fragment;

    public FaceDetectTimeoutRunnable(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2 frag = fragment;
        // 防护：Fragment或Activity已销毁时不执行
        if (!frag.isAdded() || frag.getContext() == null || frag.getActivity() == null) {
            YodaLogger.logInfo("FaceSubFrag2", "postDelayedFaceDetectTimeOutDialog.Runnable skipped: Fragment or Activity not attached/destroyed.");
            return;
        }
        try {
            YodaLogger.logInfo("FaceSubFrag2", "postDelayedFaceDetectTimeOutDialog.Runnable work, 人脸检测超时");
            // 上报结束
            if (frag.cameraManager != null) {
                // A fresh map is built for each run and holds action and requestCode, so no report
                // parameters leak between timeouts.
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("action", frag.action);
                reportParams.put("requestCode", frag.requestCode);
                // errorCode is added only when the camera stopped at the FACE_FIRST_RAY stage;
                // reports from other stages carry just action and requestCode.
                if (frag.cameraManager.getFaceVerifyStage() == CameraReport.FACE_VERIFY_STAGE.FACE_FIRST_RAY) {
                    reportParams.put("errorCode", String.valueOf(frag.cameraManager.getErrorCode()));
                }
                // Code 5 is used for the stage, ray and result reports alike, so all three record
                // the same outcome.
                CameraReport.reportStage(5, frag.cameraManager.getFaceVerifyStage(), reportParams);
                int[] actionSeq = frag.cameraManager.getActionSeq();
                CameraReport.reportRay(5, frag.cameraManager.getFaceRay(), actionSeq);
                CameraReport.reportResult(frag.cameraManager.getWhich(), 5, 0L);
            }
            // 停止摄像头
            if (frag.cameraManager != null) {
                // The failed result and live code 701 are set before stopPreview, so they are
                // recorded while the camera manager is still running.
                frag.cameraManager.reportFaceDetectResult(false);
                frag.cameraManager.setRaptorYodaFaceActionLiveCode(701);
                frag.cameraManager.stopPreview();
            }
            // 通知回调失败
            CopyOnWriteArrayList<YodaFaceDetectionResponseListener> listeners =
                    (CopyOnWriteArrayList<YodaFaceDetectionResponseListener>) PluginManager.getInstance().getFaceDetectionListeners();
            // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that registers or
            // unregisters during onFaceDeFail does not break the loop; null entries are skipped.
            for (YodaFaceDetectionResponseListener listener : listeners) {
                if (listener != null) {
                    if (frag.cameraManager != null) {
                        // The error code comes from the camera manager when it exists, otherwise
                        // 0; failInfo is taken from faceDetectInfo in both cases.
                        listener.onFaceDeFail(frag.cameraManager.getErrorCode(), frag.faceDetectInfo.failInfo);
                    } else {
                        listener.onFaceDeFail(0, frag.faceDetectInfo.failInfo);
                    }
                }
            }
            // 展示失败文案
            if (!frag.isAdded() || frag.getActivity() == null || frag.hostFragment == null || frag.hostFragment.getActivity() == null) {
                return;
            }
            FaceDetectionSubFragment2.showErrorTip(frag,
                frag.i18nTextProvider != null
                    ? frag.i18nTextProvider.getText("YODFaceTimeoutTip")
                    : ViewTreeUtils.getString(YodaResources.yoda_face_verify_over_time_message)
            );
            // mge 人脸认证超时
            long duration = System.currentTimeMillis() - frag.startTime;
            // Both maps are copies, so the fragment's customParams and labParams are never
            // changed. label holds val_cid by reference, so the paraList and duration put into
            // val_cid afterwards still end up in label.
            HashMap<String, Object> val_cid = new HashMap<>(frag.customParams);
            HashMap<String, Object> label = new HashMap<>(frag.labParams);
            label.put("custom", val_cid);
            if (frag.cameraManager != null) {
                try {
                    // A paraList that cannot be turned into a JSONObject is only logged; the list
                    // is cleared either way, so the next report starts empty.
                    val_cid.put("paraList", new JSONObject(frag.cameraManager.paraList));
                } catch (Exception e) {
                    YodaLogger.logInfo("FaceSubFrag2", "Error in postDelayedFaceDetectTimeOutDialog.Runnable.run: " + e.getMessage());
                }
                frag.cameraManager.paraList.clear();
            }
            val_cid.put("duration", duration);
            Statistics.getChannel("techportal").writeModelView(AppUtil.generatePageInfoKey(frag), "b_k9lvxzrc", label, "c_qbkemhd7");
        } catch (Exception e) {
            androidx.compose.ui.graphics.colorspace.a_2.d(e,
                    new StringBuilder("Error in postDelayedFaceDetectTimeOutDialog.Runnable.run: "), "FaceSubFrag2");
        }
    }
}

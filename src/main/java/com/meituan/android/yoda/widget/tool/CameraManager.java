package com.meituan.android.yoda.widget.tool;

import com.google.gson.JsonObject;
import com.meituan.android.yoda.monitor.report.RaptorReporter;

import java.util.HashMap;

/**
 * The face verification's liveness camera. The camera and the face SDK that drives it are a
 * device and not part of the app: this plain stand-in opens no camera, so the check stays at its
 * first light ray with no error, no action or ray sequence run, and no preview to stop. It keeps
 * the parameters collected for the page's report (paraList) and reports the action live code.
 */
public final class CameraManager {
    /** The parameters collected for the face report; the page sends them and clears the list. */
    public final HashMap<String, Object> paraList = new HashMap<>();

    public CameraReport.FACE_VERIFY_STAGE getFaceVerifyStage() {
        return CameraReport.FACE_VERIFY_STAGE.FACE_FIRST_RAY;
    }

    public int getErrorCode() {
        return 0;
    }

    public int[] getActionSeq() {
        return new int[0];
    }

    public int[] getFaceRay() {
        return new int[0];
    }

    /** Which liveness check ran: 0, none, as no camera runs one. */
    public int getWhich() {
        return 0;
    }

    /** Notes whether a face was detected, for the page's report. */
    public void reportFaceDetectResult(boolean detected) {
        paraList.put("faceDetectResult", detected);
    }

    /** Reports the action liveness check's code (700 success, 701 failure). */
    public void setRaptorYodaFaceActionLiveCode(int code) {
        RaptorReporter.report("yoda_face_action_live", code, 0, new JsonObject());
    }

    /** No preview runs, so there is none to stop. */
    public void stopPreview() {
    }
}

package com.meituan.android.yoda.widget.tool;

import com.google.gson.JsonObject;
import com.meituan.android.yoda.monitor.report.RaptorReporter;

import java.util.Arrays;
import java.util.Map;

/**
 * The face verification's steps: the stage the user left the liveness check at, and the numbered
 * steps of the check (such as the upload: 20 start, 21 success, 22 failure), each with the page's
 * report params.
 */
public final class CameraReport {

    /**
     * Where the liveness check stood: the first light ray, or a dialog button the user pressed.
     */
    public enum FACE_VERIFY_STAGE {
        FACE_FIRST_RAY,
        FACE_BUTTON_CONFIRM,
        FACE_BUTTON_CANCEL
    }

    private CameraReport() {
    }

    public static void reportStage(int step, FACE_VERIFY_STAGE stage, Map<String, String> params) {
        JsonObject extra = toJson(params);
        extra.addProperty("stage", stage == null ? null : stage.name());
        RaptorReporter.report("yoda_face_stage", step, 0, extra);
    }

    public static void report(int step, int code, Map<String, String> params) {
        JsonObject extra = toJson(params);
        extra.addProperty("step", step);
        RaptorReporter.report("yoda_face_step", code, 0, extra);
    }

    /** The light rays and actions a liveness check ran, at this step. */
    public static void reportRay(int step, int[] faceRay, int[] actionSeq) {
        JsonObject extra = new JsonObject();
        extra.addProperty("faceRay", Arrays.toString(faceRay));
        extra.addProperty("actionSeq", Arrays.toString(actionSeq));
        RaptorReporter.report("yoda_face_ray", step, 0, extra);
    }

    /** The end of a liveness check (which check ran), at this step, with its time. */
    public static void reportResult(int which, int step, long duration) {
        JsonObject extra = new JsonObject();
        extra.addProperty("which", which);
        RaptorReporter.report("yoda_face_result", step, (int) duration, extra);
    }

    private static JsonObject toJson(Map<String, String> params) {
        JsonObject json = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.addProperty(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return json;
    }
}
